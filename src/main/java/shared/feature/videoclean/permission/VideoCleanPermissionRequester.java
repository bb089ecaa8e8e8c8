package shared.feature.videoclean.permission;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

/**
 * The video-clean screen asks for its permissions through the app's requester.
 */
public interface VideoCleanPermissionRequester {
    void requestPermission(BFYBaseActivity activity, String permissionDesc, String des, String[] permissionsStr, VideoCleanPermissionCallback permissionCallBack);
}
