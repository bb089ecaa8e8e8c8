/*
 * Handles a tap on a file row. It picks the file from the list for the activity's current tab and
 * records that entry as currentFileInfo. It then sets compressing and shows the compressing
 * dialog. Last, it renders the file's PDF pages on a new thread and sends message 2 to pdfHandler
 * afterwards.
 */
package pdf.compression;

import android.view.View;

import com.raldator.module_pdf_compression.ui.PDFAllFileActivity;

import g.d.a.a.a.a;

import java.io.File;

public class FileItemClickListener implements a.f_2 {
    public final PDFAllFileActivity activity;
    
    public FileItemClickListener(PDFAllFileActivity activity) {
        this.activity = activity;
    }
    @Override
    public void a(a adapter, View v, int position) {
        // Starts from allFiles, so a tab outside 0 to 3 keeps this file and leaves currentFileInfo
        // as it was. allFiles is read at position on every tab, so it must be at least that long.
        File file = new File(activity.allFiles.get(position).getPath());
        switch (activity.currentTab) {
            case 0:
                file = new File(activity.allFiles.get(position).getPath());
                activity.currentFileInfo = activity.allFiles.get(position);
                break;
            case 1:
                file = new File(activity.wechatFiles.get(position).getPath());
                activity.currentFileInfo = activity.wechatFiles.get(position);
                break;
            case 2:
                file = new File(activity.qqFiles.get(position).getPath());
                activity.currentFileInfo = activity.qqFiles.get(position);
                break;
            case 3:
                file = new File(activity.dingtalkFiles.get(position).getPath());
                activity.currentFileInfo = activity.dingtalkFiles.get(position);
                break;
            default:
                break;
        }
        activity.compressing = true;
        activity.showCompressingDialog();
        
        // Copied into an effectively final local so the anonymous thread can capture it.
        File finalFile = file;
        new Thread() {
            @Override
            public void run() {
                super.run();
                // A missing file leaves pageBitmaps at its earlier value, but message 2 is sent
                // either way.
                if (finalFile.exists()) activity.pageBitmaps = activity.renderPdfPages(finalFile);
                activity.pdfHandler.sendEmptyMessage(2);

            }
        }.start();

    }
}
