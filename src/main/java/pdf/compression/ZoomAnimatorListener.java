/*
 * On each animation frame, copies the animator's scale, tranX and tranY values into the zoom view
 * and invalidates it so it redraws.
 */
package pdf.compression;

import android.animation.ValueAnimator;

import com.raldator.module_pdf_compression.ui.view.ZoomRecyclerView;

public class ZoomAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final ZoomRecyclerView zoomView;
    public ZoomAnimatorListener(ZoomRecyclerView zoomView) {
        this.zoomView = zoomView;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // Each named value must exist on the animator as a float. A missing name returns null, and
        // unboxing null throws.
        zoomView.scale = (Float) animator.getAnimatedValue("scale");
        zoomView.tranX = (Float) animator.getAnimatedValue("tranX");
        zoomView.tranY = (Float) animator.getAnimatedValue("tranY");
        zoomView.invalidate();
    }
}
