/*
 * Robolectric tests for the PDF list, compression, search and save-success screens, using real
 * PDFs written under external storage. Each test builds PDFAllFileActivity, adds files with
 * addFileToLists and sends message 1 to updateHandler to refresh it. Compression ends off the main
 * looper, so started polls for the next launch. Other screens answer through result codes fed to
 * onActivityResult: 101 picks a PDF, 1001 renames, 1002 closes the list and 1005 leaves it open.
 */
package com.raldator.module_pdf_compression.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.UtilsFileProvider;
import com.raldator.module_pdf_compression.ui.bean.PDFCompressionFileInfo;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Set;

import h.b.o_2;
import pdf.compression.PdfUtils;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class PDFAllFileActivityTest {
    File root = Environment.getExternalStorageDirectory();
    File out = new File(root, "掌上PDF助手");
    PDFAllFileActivity a;

    @Before
    public void reset() {
        // A phone creates the manifest's providers at start, and blankj's sets up Utils there; the
        // host creates one only when it is first used.
        Robolectric.setupContentProvider(UtilsFileProvider.class);
        o_2.z().where(Object.class, r -> true).b();
    }

    /**
     * Writes a PDF of 60 by 80 point pages and sets its modified time from seconds, so 3000
     * becomes 3,000,000 ms; the list shows the newest first.
     */
    File pdf(String path, int pages, long time) throws Exception {
        File f = new File(root, path);
        f.getParentFile().mkdirs();
        try (PDDocument d = new PDDocument()) {
            for (int i = 0; i < pages; i++) d.addPage(new PDPage(new PDRectangle(60, 80)));
            d.save(f);
        }
        f.setLastModified(time * 1000);
        return f;
    }

    /**
     * The screen opens with csl_error shown and no dialog; idling after message 1 runs the refresh
     * so rows and counts are ready to read.
     */
    void list(File... files) {
        a = Robolectric.buildActivity(PDFAllFileActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.csl_error).getVisibility());
        assertNull(a.dialogLayer);
        for (File f : files) a.addFileToLists(f);
        a.updateHandler.sendEmptyMessage(1);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(int id) {
        // The click throttle is a static timestamp, so zeroing it keeps back-to-back clicks from
        // being dropped.
        PdfUtils.lastClickTime = 0;
        a.findViewById(id).performClick();
        idle();
    }

    String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /**
     * Row content sits in swipe_content; menu clicks a child of the row's swipe_right menu, where
     * child 0 shares and child 1 asks to delete.
     */
    View row(int i) {
        return ((ViewGroup) a.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.swipe_content)).getChildAt(0);
    }

    void menu(int i, int item) {
        ((ViewGroup) a.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.swipe_right)).getChildAt(item).performClick();
        idle();
    }

    Intent started(Activity act) throws Exception {
        // Polls up to 300 times at 50 ms, about 15 s, idling each time so work posted back to the
        // main looper runs. It returns null on timeout and consumes the start it returns.
        for (int i = 0; i < 300 && shadowOf(act).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        return shadowOf(act).getNextStartedActivity();
    }

    /**
     * Joins the four tab labels, for example 全部(3)微信(1)QQ(1)钉钉(0).
     */
    String counts() {
        return text(a, R.id.tv_all_file_number) + text(a, R.id.tv_wechat_file_count) + text(a, R.id.tv_qq_file_count) + text(a, R.id.tv_dingtalk_file_count);
    }

    @Test
    public void listBehindRefusedLicenceSortsCountsAndSwitchesTabs() throws Exception {
        // Times 1000, 3000 and 2000 s sort to new.pdf, q.pdf and old.pdf in rows 0 to 2.
        list(pdf("Download/old.pdf", 1, 1000), pdf("tencent/MicroMsg/Download/new.pdf", 1, 3000), pdf("tencent/QQfile_recv/q.pdf", 1, 2000));
        assertEquals("全部(3)微信(1)QQ(1)钉钉(0)", counts());
        assertEquals("new.pdf", ((TextView) row(0).findViewById(R.id.tv_name)).getText());
        assertEquals("old.pdf", ((TextView) row(2).findViewById(R.id.tv_name)).getText());
        // A tab filters the adapter, shows its own piece view, hides the all tab's piece view and
        // recolours its count.
        click(R.id.ll_file_wechat);
        assertEquals(1, a.adapter.getItemCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_wechat_piece).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tv_all_piece).getVisibility());
        assertEquals(a.getColor(R.color.color_d0d0d0_100), ((TextView) a.findViewById(R.id.tv_wechat_file_count)).getCurrentTextColor());
        click(R.id.ll_file_dingtalk);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_no_data).getVisibility());
        click(R.id.ll_file_all);
        assertEquals(3, a.adapter.getItemCount());
    }

    @Test
    public void filesOfTheSameSecondSortWithoutBreakingTheComparatorContract() throws Exception {
        File[] files = new File[32];
        // i % 3 leaves only the times 0, 1 and 2 s, so most files tie. With 32 elements, Java's
        // TimSort merges runs instead of only insertion-sorting, and that step can throw on a
        // comparator that is inconsistent for ties.
        for (int i = 0; i < files.length; i++) files[i] = pdf("Download/" + i + ".pdf", 1, i % 3);
        list(files);
        assertEquals("全部(32)微信(0)QQ(0)钉钉(0)", counts());
    }

    @Test
    public void pathRulesOfAddFileToLists() {
        // These files need not exist. Two paths have a DingTalk folder and two a MicroMsg folder,
        // yet each app tab counts one, so the folder name alone does not pick the tab.
        list(new File(root, "DingTalk/d.pdf"), new File("/x/DingTalk/d.pdf"), new File(root, "Android/data/com.tencent.mm/MicroMsg/w.pdf"),
                new File(root, "Android/data/com.tencent.mobileqq/q.pdf"), new File(root, "tencent/MicroMsg/w.pdf"));
        assertEquals("全部(5)微信(1)QQ(1)钉钉(1)", counts());
    }

    @Test
    public void compressWritesPdfStoresRecordAndOpensSaveSuccess() throws Exception {
        list(pdf("Download/rep.pdf", 3, 1000));
        row(0).performClick();
        assertTrue(a.progressLayer.isShow());
        Intent i = started(a);
        // The output name is the source name plus _压缩 in the output folder: rep.pdf becomes
        // rep_压缩.pdf.
        File f = new File(out, "rep_压缩.pdf");
        assertEquals(SaveSuccessActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("rep_压缩.pdf", i.getStringExtra("fileName"));
        assertEquals(3, i.getIntExtra("type", 0));
        assertEquals(3, Loader.loadPDF(f).getNumberOfPages());
        // Compression stores one record and pdfPathNew for the output path, and adds the output,
        // which lies under root, to the list.
        assertEquals(1, PDFCompressionFileInfo.findByPath(o_2.z(), f.getAbsolutePath()).size());
        assertEquals(f.getAbsolutePath(), PreferenceUtil.getString("pdfPathNew", ""));
        assertEquals("全部(2)微信(0)QQ(0)钉钉(0)", counts());
        assertFalse(a.progressLayer.isShow());
        // The output has the newer modified time, so row 1 is still rep.pdf; compressing it again
        // finds rep_压缩.pdf taken and writes rep(1)_压缩.pdf.
        row(1).performClick();
        started(a);
        assertTrue(new File(out, "rep(1)_压缩.pdf").exists());
    }

    @Test
    @Config(qualifiers = "mdpi")
    public void compressBelow256DpiWritesEveryPage() throws Exception {
        // Density is 160 dpi here against xhdpi's 320, below the 256 dpi in the test name; all
        // three pages must still be written.
        list(pdf("Download/rep.pdf", 3, 1000));
        row(0).performClick();
        started(a);
        assertEquals(3, Loader.loadPDF(new File(out, "rep_压缩.pdf")).getNumberOfPages());
    }

    @Test
    public void cancelBeforeBuildWritesNothing() throws Exception {
        list(pdf("Download/rep.pdf", 2, 1000));
        row(0).performClick();
        assertTrue(a.compressing && a.progressLayer.isShow());
        a.findViewById(R.id.tv_transform_cancel).performClick();
        assertFalse(a.compressing || a.progressLayer.isShow());
        // the pages are rendered and message 2 waits; handling it starts the build thread, which
        // finds compressing cleared
        for (int i = 0; i < 1000 && !a.pdfHandler.hasMessages(2); i++) Thread.sleep(10);
        assertTrue(a.pdfHandler.hasMessages(2));
        // Any thread that is new after idling is the build thread or one it started; joining them
        // lets that work end before the checks.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        idle();
        for (Thread t : Thread.getAllStackTraces().keySet()) if (!before.contains(t)) t.join();
        idle();
        assertNull(shadowOf(a).getNextStartedActivity());
        // Nothing launches, the output folder is never created and no record is left.
        assertFalse(out.exists());
        assertEquals(0, o_2.z().where(Object.class, r -> true).size());
    }

    @Test
    public void shareOpensChooserWithContentUriUnlessFileGone() throws Exception {
        File f = pdf("Download/s.pdf", 1, 1000);
        list(f);
        menu(0, 0);
        // Share opens a chooser whose inner intent carries the file as a content Uri, not a file
        // path.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        f.delete();
        menu(0, 0);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void deleteDialogTickCancelAndConfirm() throws Exception {
        File f = pdf("tencent/MicroMsg/Download/w.pdf", 1, 1000);
        list(f, pdf("Download/k.pdf", 1, 500));
        // allFiles.get(0) is w.pdf, the newer of the two, so a record exists for the delete to
        // remove.
        o_2.z().insert(a.allFiles.get(0));
        menu(0, 1);
        ImageView tick = a.findViewById(R.id.iv_delete_select);
        tick.performClick();
        assertEquals(R.mipmap.icon_select_s, shadowOf(tick.getDrawable()).getCreatedFromResId());
        tick.performClick();
        assertEquals(R.mipmap.icon_select_n, shadowOf(tick.getDrawable()).getCreatedFromResId());
        a.findViewById(R.id.tv_cancel).performClick();
        assertNull(a.findViewById(R.id.tv_sure));
        assertTrue(f.exists());
        menu(0, 1);
        // Confirming deletes the file, drops it from the counts, removes its record by name and
        // shows the 删除成功 toast.
        a.findViewById(R.id.tv_sure).performClick();
        idle();
        assertFalse(f.exists());
        assertEquals("全部(1)微信(0)QQ(0)钉钉(0)", counts());
        assertEquals(0, PDFCompressionFileInfo.findByName(o_2.z(), "w.pdf").size());
        assertEquals("删除成功", ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText());
        assertNull(a.findViewById(R.id.tv_sure));
    }

    @Test
    public void searchReturnsPdfWithResult101OpensWordAndLeavesWith1005() throws Exception {
        // Only abc.pdf and abc.docx match abc; zzz.pdf must stay out of the results.
        pdf("Download/abc.pdf", 2, 1000);
        pdf("Download/zzz.pdf", 1, 1000);
        try (FileOutputStream o = new FileOutputStream(new File(root, "Download/abc.docx"))) {
            new XWPFDocument().write(o);
        }
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class).setup().get();
        s.searchEdit.setText("abc");
        s.findViewById(R.id.tv_search).performClick();
        for (int i = 0; i < 100 && s.results.isEmpty(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(2, s.results.size());
        // Result order is not fixed, so p is the PDF's position and 1 - p the docx's.
        int p = s.results.get(0).getName().endsWith(".pdf") ? 0 : 1;
        s.recyclerView.findViewHolderForAdapterPosition(1 - p).itemView.performClick();
        Intent doc = shadowOf(s).getNextStartedActivity();
        assertEquals(DocDetailActivity.class.getName(), doc.getComponent().getClassName());
        s.recyclerView.findViewHolderForAdapterPosition(p).itemView.performClick();
        assertEquals(101, shadowOf(s).getResultCode());
        list();
        // 1005 leaves the list open; 101 with the search's result intent starts compression of
        // abc.pdf, giving the 2-page abc_压缩.pdf.
        a.onActivityResult(0, 1005, null);
        assertFalse(a.isFinishing());
        a.onActivityResult(0, 101, shadowOf(s).getResultIntent());
        started(a);
        assertEquals(2, Loader.loadPDF(new File(out, "abc_压缩.pdf")).getNumberOfPages());
        SearchActivity back = Robolectric.buildActivity(SearchActivity.class).setup().get();
        back.findViewById(R.id.iv_back).performClick();
        assertEquals(1005, shadowOf(back).getResultCode());
    }

    @Test
    public void saveSuccessViewsRenamesAndFinishes() throws Exception {
        File f = pdf("掌上PDF助手/r_压缩.pdf", 1, 1000);
        // Save-success reads the path stored under pdfPathNew; type 3 is the value the compression
        // flow passes.
        PreferenceUtil.put("pdfPathNew", f.getAbsolutePath());
        Intent in = new Intent().putExtra("fileName", f.getName()).putExtra("type", 3);
        SaveSuccessActivity s = Robolectric.buildActivity(SaveSuccessActivity.class, in).setup().get();
        assertEquals("r_压缩.pdf", text(s, R.id.tv_file_name));
        s.findViewById(R.id.tv_view).performClick();
        PDFCompressionFileInfo doc = shadowOf(s).getNextStartedActivity().getParcelableExtra("scannerDoc");
        assertEquals(f.getPath(), doc.getPath());
        // Renaming to mine moves the file into the output folder as mine.pdf, removes the old name
        // and finishes with result 1001.
        s.renameEdit.setText("mine");
        s.findViewById(R.id.tv_rename).performClick();
        assertEquals(1001, shadowOf(s).getResultCode());
        assertTrue(s.isFinishing() && new File(out, "mine.pdf").exists() && !f.exists());
        // f no longer exists but is still added to the list; result 1001 with the rename's intent
        // makes row 0 show mine.pdf.
        list(f);
        a.onActivityResult(0, 1001, shadowOf(s).getResultIntent());
        idle();
        assertEquals("mine.pdf", ((TextView) row(0).findViewById(R.id.tv_name)).getText());
        s = Robolectric.buildActivity(SaveSuccessActivity.class, in).setup().get();
        // Done returns 1002, which closes the list screen.
        s.findViewById(R.id.tv_done).performClick();
        assertEquals(1002, shadowOf(s).getResultCode());
        a.onActivityResult(0, 1002, null);
        assertTrue(a.isFinishing());
    }
}
