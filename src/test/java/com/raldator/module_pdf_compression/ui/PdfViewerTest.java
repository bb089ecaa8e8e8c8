/*
 * Robolectric tests for the PDF page viewer and the Word text viewer, each opened with a
 * PDFCompressionFileInfo under the scannerDoc extra. Native graphics mode gives bitmaps real
 * pixels, so rendered pages can be checked by colour. Rendering and saving finish off the main
 * looper, so await polls in real time while advancing the looper clock. One test registers the
 * instance on EventBus to record the keys of posted IntObjectPair events.
 */
package com.raldator.module_pdf_compression.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldator.module_pdf_compression.ui.bean.PDFCompressionFileInfo;
import com.raldator.module_pdf_compression.ui.view.ZoomRecyclerView;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import h.b.o_2;
import pdf.compression.IntObjectPair;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfViewerTest {
    File root = Environment.getExternalStorageDirectory();
    /**
     * Keys of IntObjectPair events received while this test is registered on EventBus.
     */
    List<Integer> events = new ArrayList<>();

    @Subscribe
    public void on(IntObjectPair e) {
        events.add(e.key);
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void await(BooleanSupplier done) throws Exception {
        // Each pass sleeps 10 ms of real time and advances the looper 10 ms, for up to 30 s; the
        // closing assert turns a timeout into a failure rather than a hang.
        for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            idle(10);
        }
        assertTrue(done.getAsBoolean());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Consumes the next start, checks that it is a chooser, and returns the stream Uri of the
     * intent inside it.
     */
    static Uri shared(Activity a) {
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
    }

    <T extends Activity> ActivityController<T> build(Class<T> type, File file) {
        Intent intent = new Intent();
        // A null file leaves the intent with no scannerDoc extra, which is the missing-extra case.
        if (file != null) {
            PDFCompressionFileInfo info = new PDFCompressionFileInfo();
            info.setName(file.getName());
            info.setPath(file.getPath());
            intent.putExtra("scannerDoc", info);
        }
        return Robolectric.buildActivity(type, intent);
    }

    <T extends Activity> T start(Class<T> type, File file) {
        return build(type, file).setup().get();
    }

    File pdf() throws Exception {
        File f = new File(root, "Download/quarterly_report.pdf");
        f.getParentFile().mkdirs();
        // Two 100 by 140 point pages, each filled by a rectangle covering the whole page in the
        // default black, so any rendered pixel inside reads black.
        try (PDDocument d = new PDDocument()) {
            for (int i = 0; i < 2; i++) {
                PDPage p = new PDPage(new PDRectangle(100, 140));
                d.addPage(p);
                try (PDPageContentStream s = new PDPageContentStream(d, p)) {
                    s.addRect(0, 0, 100, 140);
                    s.fill();
                }
            }
            d.save(f);
        }
        return f;
    }

    PDFRenderActivity viewer(File f) throws Exception {
        PDFRenderActivity a = start(PDFRenderActivity.class, f);
        // Returns once the viewer has an adapter, which the later checks need.
        await(() -> a.adapter != null);
        return a;
    }

    @Test
    @Config(qualifiers = "mdpi")
    public void viewerRendersPagesBelow256Dpi() throws Exception {
        PDFRenderActivity a = viewer(pdf());
        assertEquals(2, a.pages.size());
        // At mdpi, a 100-point-wide page renders 100 pixels wide.
        assertEquals(100, a.pages.get(0).getBitmap().getWidth());
    }

    @Test
    public void viewerShowsPagesTogglesBarsAndExports() throws Exception {
        // Only create runs first, so the title and loading dialog can be checked before the pages
        // load.
        ActivityController<PDFRenderActivity> c = build(PDFRenderActivity.class, pdf()).create();
        PDFRenderActivity a = c.get();
        // The title is cut to its first ten characters plus three dots: quarterly_report.pdf shows
        // as quarterly_...
        assertEquals("quarterly_...", text(a, R.id.tvPageTitle));
        assertEquals("正在读取PDF...", ((TextView) a.dialogLayer.getView(R.id.tv_id_content)).getText().toString());
        assertTrue(a.dialogLayer.isShow());
        c.start().resume().visible();
        await(() -> !a.dialogLayer.isShow());
        ZoomRecyclerView list = a.findViewById(R.id.rc_pdf);
        assertEquals(2, list.getAdapter().getItemCount());
        View page = list.getChildAt(0);
        // The rendered page pixel at (50, 70) lies inside the filled area and reads black.
        assertEquals(Color.BLACK, ((BitmapDrawable) ((ImageView) page.findViewById(R.id.ivPdfAlbum)).getDrawable()).getBitmap().getPixel(50, 70));

        View[] bars = {a.findViewById(R.id.flTitle), a.findViewById(R.id.clBottomMenu)};
        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) a.findViewById(R.id.fl_content).getLayoutParams();
        int side = margins.leftMargin;
        assertTrue(side > 0);
        // The first tap hides both bars and clears the right margin; the second shows them and
        // restores it. The 300 ms idle lets the bar animations finish before visibility is read.
        for (int visible : new int[]{View.GONE, View.VISIBLE}) {
            page.performClick();
            idle(300);
            for (View bar : bars) assertEquals(visible, bar.getVisibility());
            assertEquals(visible == View.GONE ? 0 : side, margins.rightMargin);
        }

        a.findViewById(R.id.fl_export).performClick();
        assertEquals("content", shared(a).getScheme());
    }

    @Test
    public void doubleTapZoomsInAndBack() throws Exception {
        ZoomRecyclerView list = viewer(pdf()).pdfRecycler;
        for (float scale : new float[]{2f, 1f}) {
            for (int i = 0; i < 4; i++) {
                // Down, up, down, up 60 ms apart at (100, 100) form a double tap; the first double
                // tap zooms to 2 and the second goes back to 1.
                list.dispatchTouchEvent(MotionEvent.obtain(i * 60, i * 60, i % 2 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, 100, 100, 0));
            }
            // 400 ms lets the zoom reach its end scale.
            idle(400);
            assertEquals(scale, list.scale, 0.001);
        }
    }

    @Test
    public void missingFileOrExtraClosesTheViewers() {
        EventBus.getDefault().register(this);
        File gone = new File(root, "gone.pdf");
        for (Class<? extends Activity> type : Arrays.asList(PDFRenderActivity.class, DocDetailActivity.class)) {
            PDFCompressionFileInfo record = new PDFCompressionFileInfo();
            record.setPath(gone.getPath());
            // This record for the missing path must be removed when the viewer finds no file.
            o_2.z().insert(record);
            events.clear();
            // Each viewer finishes, shows the 文件不存在或者已删除 toast, deletes the record and posts
            // exactly one event, key 21.
            assertTrue(start(type, gone).isFinishing());
            assertEquals("文件不存在或者已删除", ShadowToast.getTextOfLatestToast());
            assertEquals(0, PDFCompressionFileInfo.findByPath(o_2.z(), gone.getPath()).size());
            assertEquals(Arrays.asList(21), events);
            // Without the extra, the viewer also finishes.
            assertTrue(start(type, null).isFinishing());
        }
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void saveWritesRenderedPagesAndFailureOpensSaveSuccess() throws Exception {
        File f = pdf();
        PDFRenderActivity a = viewer(f);
        // Saving rewrites the source file. The wait ends when the file reloads with two pages and
        // page 1 holds an image XObject, showing that the rendered pages were written.
        a.renderHandler.sendEmptyMessage(RenderHandler.TYPE_SAVE_COMPLETE);
        await(() -> {
            try (PDDocument d = Loader.loadPDF(f)) {
                return d.getNumberOfPages() == 2 && d.getPage(1).getResources().getXObjectNames().iterator().hasNext();
            } catch (Exception e) {
                return false;
            }
        });
        try (PDDocument d = Loader.loadPDF(f)) {
            // The saved image of page 1 still renders black where the page was filled.
            assertEquals(Color.BLACK, new PDFRenderer(d).renderImage(1).getRGB(50, 70));
        }

        f.delete();
        // A directory at the file's path makes the next save fail.
        f.mkdir();
        a.renderHandler.sendEmptyMessage(RenderHandler.TYPE_SAVE_COMPLETE);
        // Failure ends with active cleared; idle(0) runs the posted launch of SaveSuccessActivity
        // with type 3 and the source name.
        await(() -> !a.active);
        idle(0);
        Intent saved = shadowOf(a).getNextStartedActivity();
        assertEquals(SaveSuccessActivity.class.getName(), saved.getComponent().getClassName());
        assertEquals(3, saved.getIntExtra("type", 0));
        assertEquals("quarterly_report.pdf", saved.getStringExtra("fileName"));
    }

    @Test
    public void wordViewerShowsCopiesEditsAndExports() throws Exception {
        File doc = new File(root, "old.doc");
        // Word text goes through the extractors; trim discards the whitespace around the extracted
        // text.
        Files.copy(getClass().getResourceAsStream("/word97.doc"), doc.toPath());
        DocDetailActivity d = start(DocDetailActivity.class, doc);
        for (int id : new int[]{R.id.tv_content, R.id.et_editor}) assertEquals("Hello doc", text(d, id).trim());

        File docx = new File(root, "notes.docx");
        try (XWPFDocument w = new XWPFDocument(); FileOutputStream out = new FileOutputStream(docx)) {
            w.createParagraph().createRun().setText("会议纪要");
            w.write(out);
        }
        d = start(DocDetailActivity.class, docx);
        for (int id : new int[]{R.id.tv_content, R.id.et_editor}) assertEquals("会议纪要", text(d, id).trim());

        d.findViewById(R.id.flCopyContent).performClick();
        // Copy puts the shown text on the clipboard and toasts the copy-success string.
        assertEquals(text(d, R.id.tv_content), ((ClipboardManager) d.getSystemService(ClipboardManager.class)).getPrimaryClip().getItemAt(0).getText());
        assertEquals(d.getString(R.string.pdf_compression_toast_copy_success),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());

        // Edit opens csl_ocr_edit and hides csl_ocr_save. Completing keeps 已修改, while closing
        // after typing 未保存 discards it, so 已修改 shows both times.
        for (int button : new int[]{R.id.iv_edit_complete, R.id.iv_close_edit}) {
            d.findViewById(R.id.flRegulate).performClick();
            assertEquals(View.VISIBLE, d.findViewById(R.id.csl_ocr_edit).getVisibility());
            assertEquals(View.GONE, d.findViewById(R.id.csl_ocr_save).getVisibility());
            d.editor.setText(button == R.id.iv_edit_complete ? "已修改" : "未保存");
            d.findViewById(button).performClick();
            assertEquals(View.GONE, d.findViewById(R.id.csl_ocr_edit).getVisibility());
            assertEquals(View.VISIBLE, d.findViewById(R.id.csl_ocr_save).getVisibility());
            assertEquals("已修改", text(d, R.id.tv_content));
        }

        d.findViewById(R.id.fl_export).performClick();
        assertEquals("content", shared(d).getScheme());
    }

    @Test
    public void closeEventAndResultCodesCloseTheScreens() throws Exception {
        File f = pdf();
        // Result 1000 leaves the viewer open; 1001 finishes it and passes 1001 on as its own
        // result.
        for (int code = 1000; code <= 1001; code++) {
            PDFRenderActivity a = viewer(f);
            a.onActivityResult(0, code, null);
            assertEquals(code != 1000, a.isFinishing());
            if (code != 1000) assertEquals(code, shadowOf(a).getResultCode());
        }
        PDFRenderActivity a = viewer(f);
        DocDetailActivity d = start(DocDetailActivity.class, f);
        assertFalse(a.isFinishing() || d.isFinishing());
        // An IntObjectPair with key 1 on EventBus closes both viewers at once.
        EventBus.getDefault().post(new IntObjectPair(1, null));
        assertTrue(a.isFinishing() && d.isFinishing());
    }
}
