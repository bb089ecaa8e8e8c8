/*
 * Holds a ViewTarget through a weak reference. In writePdf it treats that target as a
 * PDFRenderActivity and writes the activity's page bitmaps into a PDF file.
 */
package pdf.compression;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.pdf.PdfDocument;

import com.raldator.module_pdf_compression.ui.PDFRenderActivity;

import java.io.FileOutputStream;
import java.io.IOException;

public class ViewTargetHolder extends WeakHolder<ViewTarget> {

    public ViewTargetHolder(ViewTarget target) {
        setTarget(target);
    }

    /**
     * Writes the target screen's rendered pages to path, one PDF page per bitmap, each page sized
     * to its bitmap.
     */
    public void writePdf(String path) throws IOException {
        // The target must be a PDFRenderActivity or the cast throws. If it has been collected,
        // get() returns null and the loop fails with a NullPointerException.
        PDFRenderActivity activity = (PDFRenderActivity) viewRef.get();
        PdfDocument pdfDocument = new PdfDocument();
        for (int i = 0; i < activity.pages.size(); i++) {
            Bitmap bitmap = activity.pages.get(i).getBitmap();
            // Page numbers are zero-based, matching the loop index.
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(bitmap.getWidth(), bitmap.getHeight(), i).create();
            PdfDocument.Page page = pdfDocument.startPage(pageInfo);
            page.getCanvas().drawBitmap(bitmap, null, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Paint(Paint.ANTI_ALIAS_FLAG));
            pdfDocument.finishPage(page);
        }
        // Opening the stream creates or truncates the file. Pages are finished before this, so an
        // error while drawing them leaves no file behind.
        FileOutputStream out = new FileOutputStream(path);
        // The finally closes the stream and then the document even when writeTo throws, and the
        // exception still reaches the caller.
        try {
            pdfDocument.writeTo(out);
        } finally {
            out.close();
            pdfDocument.close();
        }
    }
}
