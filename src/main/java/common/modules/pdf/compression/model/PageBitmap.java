/*
 * Carries a single Bitmap through a setter and getter; the field stays null until set.
 */
package common.modules.pdf.compression.model;

import android.graphics.Bitmap;

/**
 * One rendered PDF page.
 */
public class PageBitmap {
    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
