/*
 * Forwards the Wi-Fi detail screen's permission requests to PermissionUtils and turns its boolean
 * answer into either the callback or a toast built from the held fragment's context.
 */
package shared.app.main.common.listener;

import androidx.fragment.app.Fragment;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import shared.app.main.common.util.HintUtils;
import shared.app.main.common.util.PermissionUtils;
import shared.feature.wifidetail.core.permission.WifiPermissionCallback;
import shared.feature.wifidetail.core.permission.WifiPermissionRequester;

/**
 * Answers the Wi-Fi screen's permission requests as HomeFragment's inline requester does: request
 * code 130, onSuccess only on grant, the location hint on denial.
 */
public class WifiPermissionHandler implements WifiPermissionRequester {

    public final Fragment fragment;

    public WifiPermissionHandler(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void requestPermission(BFYBaseActivity activity, String permissionDesc, String des, String[] permissionsStr, WifiPermissionCallback permissionCallBack) {
        // permissionDesc fills PermissionUtils' key argument and des becomes the toast shown
        // before the system dialog; when every permission is already granted, the answer comes
        // back synchronously.
        PermissionUtils.requirePermission(activity, permissionDesc, 130, des, permissionsStr, new PermissionUtils.PermissionResultListener() {
            @Override
            public void onResult(boolean res) {
                if (res) {
                    permissionCallBack.onSuccess();
                } else {
                    // requireContext throws when the fragment is detached, so a late denial needs
                    // the fragment still attached.
                    HintUtils.showHint(fragment.requireContext(), "请到设置-应用-权限管理中开启定位权限");
                }
            }
        });
    }
}
