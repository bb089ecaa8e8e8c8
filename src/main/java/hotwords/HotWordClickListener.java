/*
 * Opens the hot-word detail screen for one list row. It passes the row item's getHotWord,
 * getP_first and getD_first values as the hot_word, pronunciation and details extras, and ignores
 * taps that ClickThrottle reports as rapid.
 */
package hotwords;

import android.content.Intent;
import android.view.View;

import com.raldator.hot_words.HotWordsDetailsActivity;

public class HotWordClickListener implements View.OnClickListener {

    public final HotWordsAdapter adapter;
    public final int position;

    public HotWordClickListener(HotWordsAdapter hotWordsAdapter, int position) {
        this.adapter = hotWordsAdapter;
        this.position = position;
    }


    @Override
    public void onClick(View view) {
        // Returns before any intent is built, so a second tap within 500 ms of the last accepted
        // one opens nothing.
        if (ClickThrottle.isRapidClick()) return;
        Intent intent = new Intent(adapter.context, HotWordsDetailsActivity.class);
        // position is fixed when the listener is made at bind time, but the model's list is read
        // again on each click.
        intent.putExtra("hot_word", adapter.model.getHot_words().get(position).getHotWord());
        intent.putExtra("pronunciation", adapter.model.getHot_words().get(position).getP_first());
        intent.putExtra("details", adapter.model.getHot_words().get(position).getD_first());
        adapter.context.startActivity(intent);
    }
}
