/*
 * A ConstraintLayout view whose layout resource comes from getLayout. After the layout is
 * inflated, setupPoster shows the tvSecurity notice only when SecurityVerify rejects the app's
 * package name for the given key. It also makes the poster button open HotWordsContentActivity
 * with that same key and gives the button a press-scale touch effect.
 */
package com.raldator.hot_words.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldator.hot_words.HotWordsContentActivity;
import com.raldator.hot_words.R;
import com.raldator.hot_words.base.BaseHotWordsConstraintLayout;
import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import hotwords.PressScaleListener;

public class MyHotWordsView extends BaseHotWordsConstraintLayout {
    public ImageView posterButton;

    @Override
    public int getLayout() {
        return R.layout.layout_my_hot_words_view;
    }

    public MyHotWordsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupPoster(BFYBaseActivity activity, String key) {
        // The check is run once per setupPoster call: a true result hides tvSecurity (GONE) and a
        // false result shows it.
        findViewById(R.id.tvSecurity).setVisibility(SecurityVerify.securityPackageName(activity.getPackageName(), key) ? GONE : VISIBLE);
        posterButton = findViewById(R.id.iv_poster_btn_hot_words);
        posterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick drops rapid repeated taps, so one burst of taps starts the content
                // screen only once.
                if (isFastClick())
                    return;
                HotWordsContentActivity.start(activity, key);
            }
        });
        // The touch listener only adds the press animation; the click listener above still handles
        // the tap.
        posterButton.setOnTouchListener(new PressScaleListener());
    }
}
