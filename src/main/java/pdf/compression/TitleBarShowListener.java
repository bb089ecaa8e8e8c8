package pdf.compression;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.raldator.module_pdf_compression.ui.PDFRenderActivity;

/**
 * Shows the bar as its slide-in starts, so the next tap reads it as visible.
 */
public class TitleBarShowListener extends AnimatorListenerAdapter {
    public final PDFRenderActivity activity;
    public TitleBarShowListener(PDFRenderActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAnimationStart(Animator animation) {
        activity.titleLayout.setVisibility(View.VISIBLE);
    }
}
