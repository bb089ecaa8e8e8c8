/*
 * Debounces taps: a call within 500 ms of the last accepted click returns true and leaves the
 * stored time unchanged.
 */
package hotwords;

public class ClickThrottle {

    public static long lastClickTime;

    public synchronized static boolean isRapidClick() {
        long time = System.currentTimeMillis();
        if (Math.abs(time - lastClickTime) < 500) {
            // 过滤
            return true;
        }
        lastClickTime = time;
        // 不过滤
        return false;
    }
}
