/*
 * Writes the whole-number percentage of progress over total into the activity's progressText, if
 * that view exists. It touches a view, so it must run on the main thread.
 */
package pdf.compression;

import android.widget.TextView;

import com.raldator.module_pdf_compression.ui.PDFAllFileActivity;

public class ProgressUpdater implements Runnable {
    public final int progress;
    public final int total;
    public final PDFAllFileActivity activity;
    
    public ProgressUpdater(PDFAllFileActivity activity,int progress, int total) {
        this.activity = activity;
        this.progress = progress;
        this.total = total;
    }

    @Override
    public void run() {
        TextView progressText = activity.progressText;
        // Truncates toward zero, so 1 of 3 gives 33. With total 0, the double division gives
        // infinity or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
        if (progressText != null) progressText.setText((int) (progress * 100.0 / total) + "");

    }

}
