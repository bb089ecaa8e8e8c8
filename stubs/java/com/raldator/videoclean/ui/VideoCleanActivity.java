/*
 * Stand-in for the maker's video-clean feature module (com.raldator.videoclean), which no registry
 * serves: a plain screen that asks for storage through the app's requester and shows the answer.
 */
package com.raldator.videoclean.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.vr9.cv62.tvl.R;

import shared.app.main.common.util.PermissionUtils;
import shared.feature.videoclean.permission.VideoCleanPermissionRequester;

public class VideoCleanActivity extends BFYBaseActivity {

    // The requester is not Parcelable: startActivity leaves it here for the screen it starts.
    public static VideoCleanPermissionRequester requester;

    public static void startActivity(Context context, String security, VideoCleanPermissionRequester permissionRequester) {
        requester = permissionRequester;
        context.startActivity(new Intent(context, VideoCleanActivity.class).putExtra("security", security));
    }

    @Override
    public int getBaseLayout() {
        return R.layout.stand_in_screen;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        TextView tv = findViewById(R.id.tv_stand_in);
        tv.setText("视频清理");
        requester.requestPermission(this, "video_clean_storage", "存储权限:用于查找和清理视频文件"
                , new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}
                , () -> tv.setText("视频清理\n已获得存储权限"));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(requestCode, grantResults);
    }
}
