/*
 * Sorts allFiles by date, then passes the list to the adapter's a method only when tab 0 is
 * current.
 */
package pdf.compression;

import com.raldator.module_pdf_compression.ui.PDFAllFileActivity;

public class RefreshRunnable implements Runnable {
    public final PDFAllFileActivity activity;

    public RefreshRunnable(PDFAllFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.sortByDate(activity.allFiles);
        if (activity.currentTab == 0) activity.adapter.a(activity.allFiles);

    }

}
