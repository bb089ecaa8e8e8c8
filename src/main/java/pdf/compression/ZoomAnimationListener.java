/*
 * Sets isAnimating on the zoom view to true when an animation starts. It sets it back to false
 * when the animation ends or is cancelled.
 */
package pdf.compression;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.raldator.module_pdf_compression.ui.view.ZoomRecyclerView;

public class ZoomAnimationListener extends AnimatorListenerAdapter {
    public final ZoomRecyclerView zoomView;
    public ZoomAnimationListener(ZoomRecyclerView zoomView) {
        this.zoomView = zoomView;
    }
    @Override
    public void onAnimationCancel(Animator animation) {
        zoomView.isAnimating = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        zoomView.isAnimating = false;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        zoomView.isAnimating = true;
    }
}
