/*
 * Stand-in for the maker's settings module view (com.raldator.settings), which no registry serves:
 * the app icon, the slogan and one row per option.
 */
package com.raldator.settings.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SettingsView extends LinearLayout {

    public SettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void initSettings(String appId, int iconRes, int colorRes, String slogan, String[] options) {
        removeAllViews();
        setBackgroundColor(getContext().getColor(colorRes));
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(iconRes);
        addView(icon, new LayoutParams(pad * 5, pad * 5));
        ((LayoutParams) icon.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
        TextView tvSlogan = new TextView(getContext());
        tvSlogan.setText(slogan);
        tvSlogan.setGravity(Gravity.CENTER);
        tvSlogan.setPadding(pad, pad, pad, pad);
        addView(tvSlogan);
        for (String option : options) {
            TextView row = new TextView(getContext());
            row.setText(option);
            row.setTextSize(16);
            row.setPadding(pad, pad, pad, pad);
            addView(row);
        }
    }
}
