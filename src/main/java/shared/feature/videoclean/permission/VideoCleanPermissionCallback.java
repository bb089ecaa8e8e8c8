/*
 * Single-method callback a VideoCleanPermissionRequester is handed with each request.
 */
package shared.feature.videoclean.permission;

public interface VideoCleanPermissionCallback {
    void onSuccess();
}
