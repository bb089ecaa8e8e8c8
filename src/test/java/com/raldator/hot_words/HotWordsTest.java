/*
 * Robolectric tests for the hot-words screens. Each test launches HotWordsActivity from a plain
 * activity, drives its list and poster with clicks and touches, and follows the recorded intents
 * into the content and details screens. ClickThrottle.lastClickTime is zeroed before any click
 * that must pass. The throttle is static, so without this it drops a click that comes within its
 * window of an earlier one.
 */
package com.raldator.hot_words;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldator.hot_words.bean.HotWordsModel;

import hotwords.ClickThrottle;
import hotwords.HotWordsAdapter;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HotWordsTest {

    /**
     * Consumes the next started intent, checks its target class and builds that activity from the
     * same intent, so extras reach it as in a real launch.
     */
    static <T extends Activity> T next(Activity from, Class<T> c) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static HotWordsActivity open() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        HotWordsActivity.startActivity(a, "k");
        return next(a, HotWordsActivity.class);
    }

    static HotWordsAdapter list(Activity a) {
        return (HotWordsAdapter) ((RecyclerView) a.findViewById(R.id.rv_hot_words)).getAdapter();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void opensWithSecurityNoticeAndShortList() {
        HotWordsActivity a = open();
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvSecurity).getVisibility());
        HotWordsAdapter ad = list(a);
        // The first screen shows a shortened list: limit is at least one row and at most the
        // model's word count, and getItemCount returns exactly limit.
        assertTrue(ad.limit > 0 && ad.limit <= ad.model.getHot_words().size());
        assertEquals(ad.limit, ad.getItemCount());
    }

    @Test
    public void posterShrinksAndOpensWholeListOnce() {
        HotWordsActivity a = open();
        View poster = a.findViewById(R.id.iv_poster_btn_hot_words);
        poster.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Advances the looper 200 ms so the response to ACTION_DOWN has reached its 0.92 scale
        // before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(0.92f, poster.getScaleX(), 0.001f);
        ClickThrottle.lastClickTime = 0;
        poster.performClick();
        // Two clicks back to back: the second falls inside the throttle window, so exactly one
        // start is recorded.
        poster.performClick();
        HotWordsContentActivity c = next(a, HotWordsContentActivity.class);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(list(a).model.getHot_words().size(), list(c).getItemCount());
    }

    @Test
    public void wordOpensDetailsOfTheWordBoundNow() {
        HotWordsActivity a = open();
        shadowOf(Looper.getMainLooper()).idle();
        HotWordsAdapter ad = list(a);
        HotWordsAdapter.HotWordViewHolder h = (HotWordsAdapter.HotWordViewHolder)
                ((RecyclerView) a.findViewById(R.id.rv_hot_words)).findViewHolderForAdapterPosition(0);
        ClickThrottle.lastClickTime = 0;
        h.container.performClick();
        assertEquals(ad.model.getHot_words().get(0).getHotWord(),
                text(next(a, HotWordsDetailsActivity.class), R.id.tv_hot_word));
        ad.onBindViewHolder(h, 3); // the row is recycled for word 3
        h.container.performClick(); // within 500 ms: dropped
        assertNull(shadowOf(a).getNextStartedActivity());
        ClickThrottle.lastClickTime = 0;
        // With the throttle reset, the same holder now opens word 3, so the click reads the
        // holder's current binding rather than the first one.
        h.container.performClick();
        HotWordsDetailsActivity d = next(a, HotWordsDetailsActivity.class);
        HotWordsModel.HotWordsBean w = ad.model.getHot_words().get(3);
        assertEquals(w.getHotWord(), text(d, R.id.tv_hot_word));
        assertEquals(w.getP_first(), text(d, R.id.tv_pronunciation));
        assertEquals(w.getD_first(), text(d, R.id.tv_details));
    }

    @Test
    public void noModelShowsNoRows() {
        // A null model gives zero rows rather than failing.
        assertEquals(0, new HotWordsAdapter(RuntimeEnvironment.getApplication(), null).getItemCount());
    }
}
