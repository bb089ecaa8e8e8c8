/*
 * Fills an article screen from three extras once, at creation.
 */
package com.vr9.cv62.tvl;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

/**
 * Shows an article: extras "title", "src" (its cover) and "text", in a scroll view.
 */
public class EveryDayImageContentActivity extends BFYBaseActivity {

    @Override
    public int getBaseLayout() {
        return R.layout.activity_every_day_image_content;
    }

    /**
     * A missing "src" gives resource id 0, which leaves the cover empty, and a missing text extra
     * shows as empty text.
     */
    @Override
    public void initBaseView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        ((ImageView) findViewById(R.id.iv_cover)).setImageResource(getIntent().getIntExtra("src", 0));
        ((TextView) findViewById(R.id.tv_text)).setText(getIntent().getStringExtra("text"));
    }
}
