package pdf.compression;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.raldator.module_pdf_compression.ui.PDFRenderActivity;

/**
 * Hides the bar once its slide-out ends, so the next tap reads it as hidden.
 */
public class TitleBarHideListener extends AnimatorListenerAdapter {
    public final PDFRenderActivity activity;
    public TitleBarHideListener(PDFRenderActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        activity.titleLayout.setVisibility(View.GONE);
    }
}
