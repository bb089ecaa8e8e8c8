package com.vr9.cv62.tvl;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

/**
 * Shows a long image (extra "src") across the screen width, as tall as its "width":"height"
 * proportion asks, in a scroll view.
 */
public class EveryDayLongActivity extends BFYBaseActivity {

    @Override
    public int getBaseLayout() {
        return R.layout.activity_every_day_long;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        int width = getIntent().getIntExtra("width", 1);
        int height = getIntent().getIntExtra("height", 1);
        ImageView iv_long = findViewById(R.id.iv_long);
        iv_long.setImageResource(getIntent().getIntExtra("src", 0));
        ViewGroup.LayoutParams params = iv_long.getLayoutParams();
        params.height = getResources().getDisplayMetrics().widthPixels * height / width;
        iv_long.setLayoutParams(params);
    }
}
