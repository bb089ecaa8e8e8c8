package shared.feature.wifidetail.core.permission;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

/**
 * The Wi-Fi detail screen asks for its permissions through the app's requester.
 */
public interface WifiPermissionRequester {
    void requestPermission(BFYBaseActivity activity, String permissionDesc, String des, String[] permissionsStr, WifiPermissionCallback permissionCallBack);
}
