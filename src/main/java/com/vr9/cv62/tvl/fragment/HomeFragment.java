/*
 * Runs the home screen: once its view is set up, it attaches a scale effect to the three clickable
 * images, fills the day and month labels from the device clock, and shows the app name. Taps are
 * routed through onViewClicked, which ignores fast repeat taps. The first image asks for storage
 * read and write access before it opens the PDF file list. The other two open their screens at
 * once and hand them a requester object; that screen calls it back when it needs permissions, and
 * the requester passes the request to PermissionUtils.
 */
package com.vr9.cv62.tvl.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.module_pdf_compression.ui.PDFAllFileActivity;
import com.raldator.videoclean.ui.VideoCleanActivity;
import com.raldator.wifi_detail_type.ui.WIFIDetailTypeGuideActivity;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

import shared.app.main.common.util.HintUtils;
import shared.app.main.common.util.PermissionUtils;
import shared.base.app.info.AppInfoUtils;
import shared.feature.videoclean.permission.VideoCleanPermissionCallback;
import shared.feature.videoclean.permission.VideoCleanPermissionRequester;
import shared.feature.wifidetail.core.permission.WifiPermissionCallback;
import shared.feature.wifidetail.core.permission.WifiPermissionRequester;

import java.util.Calendar;

@SuppressLint("NonConstantResourceId")
public class HomeFragment extends BaseFragment {

    @BindView(R.id.iv_tab_one)
    public ImageView iv_tab_one;

    @BindView(R.id.iv_bottom_one)
    public ImageView iv_bottom_one;

    @BindView(R.id.iv_bottom_two)
    public ImageView iv_bottom_two;

    @BindView(R.id.tv_day)
    public TextView tv_day;

    @BindView(R.id.tv_month)
    public TextView tv_month;

    @BindView(R.id.iv_screen)
    public ImageView iv_screen;

    @BindView(R.id.tv_app_name)
    public TextView tv_app_name;

    @Override
    public void finishCreateView(Bundle state) {
        setStatusHeight(iv_screen);

        // These are the same three views that onViewClicked handles, so each tappable image gets
        // the scale effect.
        addScaleTouch(iv_tab_one);
        addScaleTouch(iv_bottom_one);
        addScaleTouch(iv_bottom_two);

        // The date labels are filled once each time the view is created, so they keep that day's
        // values until updateDate runs again.
        updateDate();

        tv_app_name.setText(AppInfoUtils.getAppName());
    }

    /**
     * Reads the default calendar once and writes both labels from it. For example, on 5 March
     * DAY_OF_MONTH is 5 and MONTH is 2, so the labels read "5" and "3月".
     */
    public final void updateDate() {
        // 获取当前时间
        Calendar calendar = Calendar.getInstance();

        // 获取当前几号
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // 获取当前月份（月份从0开始，所以需要加1才能得到实际的月份）
        int month = calendar.get(Calendar.MONTH) + 1;

        tv_day.setText(String.valueOf(day));
        tv_month.setText(month + "月");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @OnClick({R.id.iv_tab_one, R.id.iv_bottom_one, R.id.iv_bottom_two})
    public void onViewClicked(View view) {
        // A fast repeat tap returns before the switch, so a double tap cannot start two permission
        // requests or two activities.
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.iv_tab_one:
                // Storage write and read permissions are requested first, and the PDF list opens
                // only when the listener gets true; on denial a toast asks the user to enable
                // storage access in system settings.
                PermissionUtils.requirePermission(requireActivity()
                        ,"pdf_compression_storage"
                        ,102
                        ,"存储权限:用于读取系统的pdf、word等文件"
                        ,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}
                        , new PermissionUtils.PermissionResultListener() {
                            @Override
                            public void onResult(boolean res) {
                                if (res) {
                                    PDFAllFileActivity.startActivity(requireActivity()
                                            , "YOUR_APP_ID");
                                } else {
                                    Toast.makeText(requireActivity(), "请到系统设置开启存储权限！"
                                            , Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                break;
            case R.id.iv_bottom_one:

                // The video screen starts right away; permission is requested only when that
                // screen calls requestPermission, and it passes in the text and permission list to
                // use.
                VideoCleanActivity.startActivity(requireContext(), "YOUR_APP_ID",
                        new VideoCleanPermissionRequester() {
                            @Override
                            public void requestPermission(BFYBaseActivity activity, String permissionDesc, String des, String[] permissionsStr, VideoCleanPermissionCallback permissionCallBack) {
                                PermissionUtils.requirePermission(activity, permissionDesc, 1085, des, permissionsStr, new PermissionUtils.PermissionResultListener() {
                                    @Override
                                    public void onResult(boolean res) {
                                        // onSuccess is called only on a grant; on denial the
                                        // callback is never called, so the caller gets no result,
                                        // only the hint.
                                        if (res) {
                                            permissionCallBack.onSuccess();
                                        } else {
                                            HintUtils.showHint(requireContext(), "请到设置-应用-权限管理中开启存储权限");
                                        }
                                    }
                                });
                            }
                        });
                break;
            case R.id.iv_bottom_two:

                // Works like the video case, but the denial hint asks the user to enable location
                // permission and the number passed is 130 instead of 1085.
                WIFIDetailTypeGuideActivity.startActivity(requireActivity(), "YOUR_APP_ID",
                        new WifiPermissionRequester() {
                            @Override
                            public void requestPermission(BFYBaseActivity activity, String permissionDesc, String des, String[] permissionsStr, WifiPermissionCallback permissionCallBack) {

                                PermissionUtils.requirePermission(activity, permissionDesc, 130, des, permissionsStr, new PermissionUtils.PermissionResultListener() {
                                    @Override
                                    public void onResult(boolean res) {
                                        if (res) {
                                            permissionCallBack.onSuccess();
                                        } else {
                                            HintUtils.showHint(requireContext(), "请到设置-应用-权限管理中开启定位权限");
                                        }
                                    }
                                });

                            }
                        });

                break;
        }
    }

}
