/*
 * Stand-in for the device's PDF renderer (android.graphics.pdf.PdfRenderer, backed by pdfium on a
 * phone), which the Robolectric host lacks: a Robolectric shadow handing on to PDFBox. Registered
 * in src/test/resources/robolectric.properties.
 */
package robolectric.pdf;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Loads the whole PDF from the caller's descriptor into PDFBox when built, answers page count and
 * rotated crop-box size from it, and renders a page through Java2D onto the bitmap's pixels; a
 * flag shared with the page shadows allows one open page at a time.
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {

    @RealObject
    private PdfRenderer realRenderer;
    private ParcelFileDescriptor input;
    private PDDocument document;
    private PDFRenderer renderer;
    private boolean pageOpen;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        this.input = input;
        // The stream is left open: the descriptor belongs to the caller until close().
        byte[] bytes = new FileInputStream(input.getFileDescriptor()).readAllBytes();
        document = Loader.loadPDF(bytes);
        renderer = new PDFRenderer(document);
    }

    @Implementation
    protected int getPageCount() {
        return document.getNumberOfPages();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        if (pageOpen) throw new IllegalStateException("Current page not closed");
        pageOpen = true;
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, realRenderer), ClassParameter.from(int.class, index));
    }

    /**
     * The platform throws IllegalStateException here if a page is still open or the renderer is
     * already closed; this stub checks neither.
     */
    @Implementation
    protected void close() throws IOException {
        document.close();
        input.close();
    }

    @Implementation
    protected void finalize() {
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {

        private ShadowPdfRenderer owner;
        private int index;
        private int width;
        private int height;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            owner = Shadow.extract(renderer);
            this.index = index;
            PDPage page = owner.document.getPage(index);
            PDRectangle box = page.getCropBox();
            boolean turned = page.getRotation() % 180 != 0;
            width = (int) (turned ? box.getHeight() : box.getWidth());
            height = (int) (turned ? box.getWidth() : box.getHeight());
        }

        /** Width in points (1/72 inch). */
        @Implementation
        protected int getWidth() {
            return width;
        }

        /** Height in points (1/72 inch). */
        @Implementation
        protected int getHeight() {
            return height;
        }

        /**
         * Draws the page over the bitmap's pixels, stretched to fill destClip (whole bitmap if null).
         * Callers pass no transform.
         */
        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
            // Unlike the platform, which applies a non-null transform and rejects unknown render
            // modes and bitmaps that are not ARGB_8888, this stub ignores transform and renderMode
            // and checks neither.
            int w = destination.getWidth();
            int h = destination.getHeight();
            Rect clip = destClip != null ? destClip : new Rect(0, 0, w, h);
            AffineTransform at = new AffineTransform();
            at.translate(clip.left, clip.top);
            at.scale((double) clip.width() / width, (double) clip.height() / height);
            // PDFBox clears the page area to the background first: render into a transparent
            // image, then lay it over the bitmap's pixels.
            BufferedImage page = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = page.createGraphics();
            g.setBackground(new Color(0, 0, 0, 0));
            g.clipRect(clip.left, clip.top, clip.width(), clip.height());
            g.transform(at);
            try {
                owner.renderer.renderPageToGraphics(index, g);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            } finally {
                g.dispose();
            }
            int[] pixels = new int[w * h];
            destination.getPixels(pixels, 0, w, 0, 0, w, h);
            BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            image.setRGB(0, 0, w, h, pixels, 0, w);
            Graphics2D over = image.createGraphics();
            over.drawImage(page, 0, 0, null);
            over.dispose();
            image.getRGB(0, 0, w, h, pixels, 0, w);
            destination.setPixels(pixels, 0, w, 0, 0, w, h);
        }

        @Implementation
        protected void close() {
            owner.pageOpen = false;
        }

        @Implementation
        protected void finalize() {
        }
    }
}
