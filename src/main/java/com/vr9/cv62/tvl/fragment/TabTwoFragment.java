/*
 * Shows a tools page with a top banner and two buttons, each of which opens a separate feature
 * screen. After setting the status-height view and adding a scale effect to the three images, it
 * registers one shared click listener through addClick. That listener switches on the view id.
 * Unlike the other tabs, it does not check for fast repeat taps.
 */
package com.vr9.cv62.tvl.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.raldator.hot_words.HotWordsActivity;
import com.raldator.module_wechat_caller.ui.WeChatCallerMainActivity;
import com.raldator.wifi_detail_type.ui.WIFIDetailTypeGuideActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

import shared.app.main.common.listener.WifiPermissionHandler;

/**
 * 工具集
 */
@SuppressLint("NonConstantResourceId")
public class TabTwoFragment extends BaseFragment {

    @BindView(R.id.iv_screen)
    public ImageView iv_screen;

    @BindView(R.id.iv_top)
    public ImageView iv_top;

    @BindView(R.id.iv_btn_one)
    public ImageView iv_btn_one;

    @BindView(R.id.iv_btn_two)
    public ImageView iv_btn_two;

    @Override
    public void finishCreateView(Bundle state) {
        setStatusHeight(iv_screen);

        addScaleTouch(iv_top);
        addScaleTouch(iv_btn_one);
        addScaleTouch(iv_btn_two);

        // Listeners are attached after the fields are bound, since addClick works from the same
        // three ids.
        setupClickListeners();
    }

    public final void setupClickListeners() {
        addClick(new int[]{R.id.iv_top, R.id.iv_btn_one, R.id.iv_btn_two}, v -> {
            switch (v.getId()) {
                case R.id.iv_top:
                    HotWordsActivity.startActivity(requireActivity(), "YOUR_APP_ID");
                    break;
                case R.id.iv_btn_one:
                    // The WiFi screen gets a WifiPermissionHandler built from this fragment, not
                    // an inline requester like the home tab uses.
                    WIFIDetailTypeGuideActivity.startActivity(requireActivity(), "YOUR_APP_ID",
                            new WifiPermissionHandler(this));

                    break;
                case R.id.iv_btn_two:
                    WeChatCallerMainActivity.startActivity(requireActivity(), "YOUR_APP_ID");
                    break;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_two;
    }
}
