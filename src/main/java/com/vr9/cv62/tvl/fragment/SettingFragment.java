/*
 * Shows the settings screen, setting the status-height view and then handing the embedded
 * SettingsView an app id, the round launcher icon, a white color resource, a description line and
 * the shared options from AppSettingsConfig.
 */
package com.vr9.cv62.tvl.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.raldator.settings.ui.SettingsView;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

import shared.app.main.common.AppSettingsConfig;

/**
 * 设置
 */
@SuppressLint("NonConstantResourceId")
public class SettingFragment extends BaseFragment {

    @BindView(R.id.settingView)
    public SettingsView settingView;

    @BindView(R.id.iv_screen)
    public ImageView iv_screen;

    @Override
    public void finishCreateView(Bundle state) {
        setStatusHeight(iv_screen);

        // initSettings runs after the fields are bound, so settingView must already exist in
        // fragment_setting under settingView.
        settingView.initSettings("YOUR_APP_ID"
                , R.mipmap.ic_launcher_round
                , R.color.color_ffffff_100
                , "掌上PDF助手，文档高质量无损转换"
                , AppSettingsConfig.settingsOption);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }
}
