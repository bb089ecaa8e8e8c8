/*
 * Stand-in for AnyLayer's AnimHelper (per.goweii.anylayer, not served by any registry): the
 * slide-in/slide-out animators for a layer's content.
 */
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

public class AnimHelper {

    /** Slides the target up from below the window's bottom edge to its place. */
    public static Animator createBottomInAnim(View target) {
        ValueAnimator animator = slide(target, 1f, 0f);
        animator.setInterpolator(new DecelerateInterpolator());
        return animator;
    }

    /** Slides the target down from its place to below the window's bottom edge. */
    public static Animator createBottomOutAnim(View target) {
        ValueAnimator animator = slide(target, 0f, 1f);
        animator.setInterpolator(new AccelerateInterpolator());
        return animator;
    }

    // The distance is read at each frame, so an animator made before the first layout still
    // moves the target by the window's height.
    private static ValueAnimator slide(View target, float from, float to) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(300);
        animator.addUpdateListener(a ->
                target.setTranslationY((float) a.getAnimatedValue() * target.getRootView().getHeight()));
        return animator;
    }
}
