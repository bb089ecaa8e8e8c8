/*
 * Hosts the app's four main screens under one bottom bar. Each id in TAB_IDS gets the click
 * listener and has its selected state reset on every switch, and permission answers are passed on
 * to a shared helper.
 */
package com.vr9.cv62.tvl;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.vr9.cv62.tvl.fragment.HomeFragment;
import com.vr9.cv62.tvl.fragment.SettingFragment;
import com.vr9.cv62.tvl.fragment.TabThreeFragment;
import com.vr9.cv62.tvl.fragment.TabTwoFragment;

import shared.app.main.common.util.PermissionUtils;

/**
 * The launcher: a content area and a bottom bar of four tabs. A tapped tab replaces the content
 * with its fragment and is shown selected.
 */
public class MainActivity extends FragmentActivity {

    /**
     * Order does not matter to selectTab, but every tab that should switch and show selection must
     * be listed here.
     */
    public static final int[] TAB_IDS = {R.id.tv_tab_home, R.id.tv_tab_tool, R.id.tv_tab_article, R.id.tv_tab_setting};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(v -> selectTab(v.getId()));
        }
        // Home is always installed at creation, also when the activity is recreated with saved
        // state.
        selectTab(R.id.tv_tab_home);
    }

    public void selectTab(int tabId) {
        Fragment fragment;
        // Any id other than the three listed, home included, falls to HomeFragment.
        switch (tabId) {
            case R.id.tv_tab_tool:
                fragment = new TabTwoFragment();
                break;
            case R.id.tv_tab_article:
                fragment = new TabThreeFragment();
                break;
            case R.id.tv_tab_setting:
                fragment = new SettingFragment();
                break;
            default:
                fragment = new HomeFragment();
                break;
        }
        // A new fragment is built on every tap, even of the current tab, and commitNow swaps it
        // synchronously before the selection states change.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commitNow();
        for (int id : TAB_IDS) {
            findViewById(id).setSelected(id == tabId);
        }
    }

    // The fragments ask for permissions with this activity; their answers go to PermissionUtils.
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(requestCode, grantResults);
    }
}
