/*
 * Stand-in for the display-cutout helper library the app was built with (its obfuscated class
 * g.l.a.b, not served by any registry): lets a window draw into the cutout and reports the
 * cutout of the window.
 */
package g.l.a;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

public class b {

    private static final b INSTANCE = new b();

    public static b b() {
        return INSTANCE;
    }

    /** Lets the activity's window lay out into the cutout on the short edges (API 28+). */
    public void a(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(params);
        }
    }

    /**
     * Reports the window's cutout to the callback. The report waits until the decor view is
     * attached, since only then does it have window insets.
     */
    public void a(Activity activity, a.c callback) {
        View decor = activity.getWindow().getDecorView();
        decor.post(() -> {
            a.b info = new a.b();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowInsets insets = decor.getRootWindowInsets();
                DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
                if (cutout != null) info.b.addAll(cutout.getBoundingRects());
            }
            info.a = !info.b.isEmpty();
            callback.a(info);
        });
    }
}
