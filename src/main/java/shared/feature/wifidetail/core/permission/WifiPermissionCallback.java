/*
 * WifiPermissionHandler calls onSuccess only when the system grants every requested permission.
 */
package shared.feature.wifidetail.core.permission;

public interface WifiPermissionCallback {
    void onSuccess();
}
