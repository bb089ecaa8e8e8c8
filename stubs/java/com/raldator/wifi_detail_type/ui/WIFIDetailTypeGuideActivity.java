/*
 * Stand-in for the maker's Wi-Fi detail feature module (com.raldator.wifi_detail_type), which no
 * registry serves: a plain screen that asks for location through the app's requester and shows the
 * answer.
 */
package com.raldator.wifi_detail_type.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.vr9.cv62.tvl.R;

import shared.app.main.common.util.PermissionUtils;
import shared.feature.wifidetail.core.permission.WifiPermissionRequester;

public class WIFIDetailTypeGuideActivity extends BFYBaseActivity {

    // The requester is not Parcelable: startActivity leaves it here for the screen it starts.
    public static WifiPermissionRequester requester;

    public static void startActivity(Activity activity, String security, WifiPermissionRequester permissionRequester) {
        requester = permissionRequester;
        activity.startActivity(new Intent(activity, WIFIDetailTypeGuideActivity.class).putExtra("security", security));
    }

    @Override
    public int getBaseLayout() {
        return R.layout.stand_in_screen;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        TextView tv = findViewById(R.id.tv_stand_in);
        tv.setText("WiFi详情");
        requester.requestPermission(this, "wifi_detail_location", "定位权限:用于读取附近的WiFi信息"
                , new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}
                , () -> tv.setText("WiFi详情\n已获得定位权限"));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(requestCode, grantResults);
    }
}
