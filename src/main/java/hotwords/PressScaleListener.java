/*
 * Gives a view a press effect: on touch down it shrinks to 92% over 50 ms. It scales back to full
 * size on touch up, or 500 ms after the press as a fallback. It returns false, so later handling
 * such as onClick still runs.
 */
package hotwords;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public final class PressScaleListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(final View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN : {
                // 按下动画：缩小
                view.animate()
                        .scaleX(0.92f)
                        .scaleY(0.92f)
                        .setDuration(50)
                        .start();
                // The Handler uses the looper of the thread that creates it, here the touch
                // thread. The restore also fires if the finger is still down, so a long press
                // springs back after 500 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.animate()
                                    .scaleX(1f)
                                    .scaleY(1f)
                                    .setDuration(50)
                                    .start();
                        }
                    }
                }, 500);
                break;
            }
            // Only ACTION_UP restores the scale at once; any other action leaves the undo to the
            // delayed restore.
            case MotionEvent.ACTION_UP: {
                // 抬起：恢复
                view.animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(50)
                        .start();
                break;
            }
        }
        // 返回 false，表示事件未被消耗，不影响 onClick
        return false;
    }
}
