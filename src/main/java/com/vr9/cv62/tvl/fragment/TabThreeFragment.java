/*
 * Shows four content cards that each open a reading screen. Each card gets a scale effect when the
 * view is created, and taps pass through onViewClicked, which ignores fast repeat taps. The first
 * two cards open a long image through openLongImage. The last two open an image with text and a
 * title through openImageContent. Both helpers put their arguments into an Intent as extras and
 * start the activity from this fragment.
 */
package com.vr9.cv62.tvl.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.EveryDayImageContentActivity;
import com.vr9.cv62.tvl.EveryDayLongActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

@SuppressLint("NonConstantResourceId")
public class TabThreeFragment extends BaseFragment {
    @BindView(R.id.cl_function_one)
    public ConstraintLayout cl_function_one;
    @BindView(R.id.cl_function_two)
    public ConstraintLayout cl_function_two;
    @BindView(R.id.cl_function_three)
    public ConstraintLayout cl_function_three;
    @BindView(R.id.cl_function_four)
    public ConstraintLayout cl_function_four;
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;


    @Override
    public void finishCreateView(Bundle state) {
        setStatusHeight(iv_screen);
        // All four cards get the scale effect, matching the four ids that onViewClicked handles.
        addScaleTouch(cl_function_one);
        addScaleTouch(cl_function_two);
        addScaleTouch(cl_function_three);
        addScaleTouch(cl_function_four);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_three;
    }


    @OnClick({R.id.cl_function_one, R.id.cl_function_two, R.id.cl_function_three, R.id.cl_function_four})
    public void onViewClicked(View view) {
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.cl_function_one:
                // The first two cards pass a size pair, 375 by 858 and 375 by 1981, along with a
                // cover image resource id; the two cards share the width and differ only in
                // height.
                openLongImage(375, 858, R.mipmap.ic_bg_the_relief_cover);
                break;
            case R.id.cl_function_two:
                openLongImage(375, 1981, R.mipmap.ic_bg_sharp_turn_cover);
                break;
            case R.id.cl_function_three:
                // The body text comes from a string resource and the title is a literal, so the
                // title does not follow the app's language.
                openImageContent(R.mipmap.ic_bg_sport_cover, getString(R.string.sport_cover), "什么是体育精神");
                break;
            case R.id.cl_function_four:
                openImageContent(R.mipmap.ic_bg_dialect_cover, getString(R.string.dialect_cover), "那些和方言有关的趣事");
                break;
        }
    }

    /**
     * Puts width, height and the image resource id under the keys "width", "height" and "src"; the
     * receiving activity has to read these same keys.
     */
    public final void openLongImage(int width, int height, int src){
        Intent intent = new Intent(requireContext(), EveryDayLongActivity.class);
        intent.putExtra("width", width);
        intent.putExtra("height", height);
        intent.putExtra("src", src);
        startActivity(intent);
    }

    /**
     * Uses the "src" key for the image as openLongImage does, and adds "text" and "title" for the
     * content screen.
     */
    public final void openImageContent(int src, String text, String title){
        Intent intent = new Intent(requireContext(), EveryDayImageContentActivity.class);
        intent.putExtra("text", text);
        intent.putExtra("src", src);
        intent.putExtra("title", title);
        startActivity(intent);
    }
}
