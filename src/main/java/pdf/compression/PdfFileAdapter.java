/*
 * Fills item_pdf_compression_pdf rows from PDFCompressionFileInfo entries. For each entry it
 * passes these to helper.a: a pdf or word icon chosen by the .pdf suffix, the name shortened by
 * PdfUtils.ellipsize, a size text from formatFileSize, and the time string.
 */
package pdf.compression;

import androidx.annotation.Nullable;

import com.raldator.module_pdf_compression.ui.R;
import com.raldator.module_pdf_compression.ui.bean.PDFCompressionFileInfo;

import g.d.a.a.a.a;
import g.d.a.a.a.b;

import java.text.DecimalFormat;
import java.util.List;

public class PdfFileAdapter extends a<PDFCompressionFileInfo, b> {

    public PdfFileAdapter(@Nullable List<PDFCompressionFileInfo> data) {
        super(R.layout.item_pdf_compression_pdf, data);
    }

    @Override
    public void a(b helper, PDFCompressionFileInfo info) {
        if (info == null) return;
        // The suffix check is case-sensitive, so a name ending in .PDF gets the word icon.
        if (info.getName().endsWith(".pdf")) {
            helper.a(R.id.img, R.mipmap.icon_pdf_compression_pdf);
        } else {
            helper.a(R.id.img, R.mipmap.icon_pdf_compression_word);
        }
        helper.a(R.id.iv_compression);
        helper.a(R.id.tv_name, PdfUtils.ellipsize(info.getName()));
        helper.a(R.id.tv_size, formatFileSize(info.getSize()));
        helper.a(R.id.tv_time, info.getTime());
    }

    private static String formatFileSize(long size) {
        DecimalFormat format = new DecimalFormat("#.00");
        // Units step by 1024 and the result keeps two decimals. For example, 500 gives 500.00B,
        // 1536 gives 1536 / 1024.0 = 1.5, shown as 1.50KB, and 0 gives 0B.
        return size == 0L ? "0B"
                : size < 1024L ? format.format((double) size) + "B"
                : size < 1048576L ? format.format(size / 1024.0) + "KB"
                : size < 1073741824L ? format.format(size / 1.048576E06) + "MB" : format.format(size / 1.073741824E09) + "GB";
    }
}
