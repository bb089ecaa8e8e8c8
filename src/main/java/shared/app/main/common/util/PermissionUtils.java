package shared.app.main.common.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for runtime permissions and reports the answer to a listener. The activity that asked must
 * hand its onRequestPermissionsResult to {@link #onRequestPermissionsResult(int, int[])}.
 */
public class PermissionUtils {

    public interface PermissionResultListener {
        void onResult(boolean res);
    }

    // 等待系统回复的请求，按请求码保存
    private static final SparseArray<PermissionResultListener> pending = new SparseArray<>();

    /**
     * All permissions already granted: onResult(true) at once. Otherwise desc is shown as a hint
     * and the system asks; onResult follows when the answer comes back.
     */
    public static void requirePermission(Activity activity, String key, int requestCode, String desc
            , String[] permissions, PermissionResultListener listener) {
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            listener.onResult(true);
            return;
        }
        pending.put(requestCode, listener);
        HintUtils.showHint(activity, desc);
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Granted only when every permission of the request was granted.
     */
    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        PermissionResultListener listener = pending.get(requestCode);
        if (listener == null) return;
        pending.remove(requestCode);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        listener.onResult(granted);
    }
}
