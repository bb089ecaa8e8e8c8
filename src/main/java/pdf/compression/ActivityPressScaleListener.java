/*
 * Shrinks a pressed view to 92% over 50 ms. After 500 ms it scales the view back, unless the
 * owning activity is finishing. It has no ACTION_UP branch, so the view stays small for the full
 * 500 ms even after release. It returns false so click handling still runs.
 */
package pdf.compression;

import android.app.Activity;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public class ActivityPressScaleListener implements View.OnTouchListener {
    /**
     * Used only to check isFinishing before the delayed restore.
     */
    public final Activity activity; // 持有 Activity 引用
    public ActivityPressScaleListener(Activity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onTouch(final View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 1. 按下动画：缩小（过渡时长 50ms）
                view.animate()
                        .scaleX(0.92f)
                        .scaleY(0.92f)
                        .setDuration(50)
                        .start();

                // 2. 延迟500ms，检查 activity 状态
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 核心判断：Activity 正在结束 则终止动画
                        if (activity.isFinishing()) {
                            // Skips animating a view whose screen is closing.
                            return;
                        }
                        // 恢复动画
                        view.animate()
                                .scaleX(1f)
                                .scaleY(1f)
                                .setDuration(50)
                                .start();
                    }
                }, 500);
                break;
        }
        // 返回 false，不拦截事件
        return false;
    }
}
