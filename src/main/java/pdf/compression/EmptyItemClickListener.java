/*
 * Implements a.g_2 with an empty a method. Its constructor takes a PDFAllFileActivity but keeps no
 * reference to it.
 */
package pdf.compression;

import android.view.View;

import com.raldator.module_pdf_compression.ui.PDFAllFileActivity;

import g.d.a.a.a.a;

public class EmptyItemClickListener implements a.g_2 {

    public EmptyItemClickListener(PDFAllFileActivity activity) {
    }

    @Override
    public void a(a adapter, View v, int position) {

    }

}
