/*
 * Shows each hot word of a HotWordsModel as a list row, with an optional cap on the row count.
 * onCreateViewHolder inflates the row and looks up its text and container views. onBindViewHolder
 * fills in the text, then attaches a press-scale touch listener and a click listener that opens
 * the detail screen for that position. context and model are public because HotWordClickListener
 * reads them through the adapter.
 */
package hotwords;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.hot_words.R;
import com.raldator.hot_words.bean.HotWordsModel;

public class HotWordsAdapter extends RecyclerView.Adapter {
    public Context context;
    public HotWordsModel model;
    /**
     * Zero or below shows the whole list; a positive value becomes the item count as it is.
     */
    public int limit = -1;


    public HotWordsAdapter(Context context, HotWordsModel model) {
        this.context = context;
        this.model = model;
    }

    @Override
    public int getItemCount() {
        // A null model gives an empty list instead of reaching getHot_words.
        if (this.model == null) {
            return 0;
        }
        // For example, limit 5 gives 5 rows, while limit -1 or 0 gives one row per hot word in the
        // model.
        return limit <= 0 ? this.model.getHot_words().size() : limit;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The cast holds because onCreateViewHolder only creates HotWordViewHolder instances.
        HotWordViewHolder hotWordViewHolder = (HotWordViewHolder) holder;
        hotWordViewHolder.word.setText(model.getHot_words().get(position).getHotWord());
        hotWordViewHolder.container.setOnTouchListener(new PressScaleListener());
        // A new listener on each bind captures this row's position, so a recycled container opens
        // the word it now shows.
        hotWordViewHolder.container.setOnClickListener(new HotWordClickListener(this, position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content_hot_words, parent, false);
        return new HotWordViewHolder(view);
    }

    public static class HotWordViewHolder extends RecyclerView.ViewHolder {
        public TextView word;
        public ConstraintLayout container;

        public HotWordViewHolder(View itemView) {
            super(itemView);
            word = itemView.findViewById(R.id.tv_content_word);
            container = itemView.findViewById(R.id.csl_content_words);
        }
    }


}
