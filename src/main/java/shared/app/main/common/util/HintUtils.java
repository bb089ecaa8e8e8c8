/*
 * Shows a short toast with the given text on the given context.
 */
package shared.app.main.common.util;

import android.content.Context;
import android.widget.Toast;

public class HintUtils {

    public static void showHint(Context context, String hint) {
        Toast.makeText(context, hint, Toast.LENGTH_SHORT).show();
    }
}
