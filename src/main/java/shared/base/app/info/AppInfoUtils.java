/*
 * Returns the app's name as blankj's AppUtils reports it.
 */
package shared.base.app.info;

import com.blankj.utilcode.util.AppUtils;

public class AppInfoUtils {

    public static String getAppName() {
        return AppUtils.getAppName();
    }
}
