/*
 * Renders every page of the PDF passed as "scannerDoc" into bitmaps and shows them in a zoomable
 * list. initViews validates the extra just as the detail screen does, shows the loading dialog,
 * sets active and starts a worker thread. That thread fills pages and sends TYPE_RENDER_COMPLETE
 * to renderHandler. On the main thread, the handler builds the adapter and dismisses the dialog.
 * The presenter is a ViewTargetHolder made in createPresenter after initViews returns, and active
 * is the flag SaveDocRunnable reads before writing.
 */
package com.raldator.module_pdf_compression.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.raldator.module_pdf_compression.ui.bean.PDFCompressionFileInfo;
import com.raldator.module_pdf_compression.ui.view.ZoomRecyclerView;

import pdf.compression.PdfUtils;
import pdf.compression.ViewTarget;
import pdf.compression.ViewTargetHolder;
import common.modules.pdf.compression.model.PageBitmap;
import pdf.compression.WatermarkAdapter;
import com.blankj.utilcode.util.UriUtils;

import h.b.l_2;

import java.io.File;
import java.util.ArrayList;

public class PDFRenderActivity extends BaseActivity<ViewTargetHolder> implements ViewTarget {

    public TextView titleView;
    public ZoomRecyclerView pdfRecycler;
    public FrameLayout titleLayout;
    public LinearLayout bottomMenu;
    public FrameLayout contentLayout;
    public ImageView backButton;
    public FrameLayout exportLayout;
    public PDFCompressionFileInfo fileInfo;

    public WatermarkAdapter adapter;


    /**
     * The worker thread replaces this list before sending its message, so RenderHandler reads the
     * rendered pages.
     */
    public ArrayList<PageBitmap> pages = new ArrayList<>();
    private ArrayList<PdfRenderer.Page> originPages = new ArrayList<>();
    private ArrayList<Object> watermarks = new ArrayList<>();
    /**
     * True from the start of rendering until onDestroy.
     */
    public boolean active = false;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_pdf_compression_pdfrender;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        PdfUtils.setupScreenView(PDFRenderActivity.this, findViewById(R.id.iv_screen));
        titleView = findViewById(R.id.tvPageTitle);
        pdfRecycler = findViewById(R.id.rc_pdf);
        titleLayout = findViewById(R.id.flTitle);
        bottomMenu = findViewById(R.id.clBottomMenu);
        backButton = findViewById(R.id.ivPageBack);
        exportLayout = findViewById(R.id.fl_export);
        contentLayout = findViewById(R.id.fl_content);


        fileInfo = getIntent().getParcelableExtra("scannerDoc");
        if (fileInfo == null) {
            finish();
            return;
        }
        File pdfFile = new File(fileInfo.getPath());
        if (!pdfFile.exists()) {
            Toast.makeText(PDFRenderActivity.this, "文件不存在或者已删除", Toast.LENGTH_LONG).show();
            // drop the stored record of the missing file inside a transaction
            l_2 records = PDFCompressionFileInfo.findByPath(database, fileInfo.getPath());
            database.a();
            records.b();
            database.g();
            postEvent(21, null);
            finish();
            return;
        }
        titleView.setText(PdfUtils.ellipsize(fileInfo.getName()));
        // Stays up until RenderHandler handles TYPE_RENDER_COMPLETE.
        showLoadingDialog();
        active = true;
        new Thread() {
            @Override
            public void run() {
                super.run();
                // The path is checked again on the worker. If the PDF vanished, pages stays empty
                // but the message is still sent, so the dialog is still dismissed.
                if (pdfFile.exists()) {
                    pages = renderPages(pdfFile);
                }
                renderHandler.sendEmptyMessage(RenderHandler.TYPE_RENDER_COMPLETE);
            }
        }.start();
        initListeners();
    }

    /**
     * Returns an empty list below Lollipop. On any exception it returns the pages rendered before
     * the failure.
     */
    private ArrayList<PageBitmap> renderPages(File file) {
        ArrayList<PageBitmap> pageBitmaps = new ArrayList<>();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
                final int pageCount = renderer.getPageCount();
                Log.e("test_sign", "图片de 张数： " + pageCount);
                for (int i = 0; i < pageCount; i++) {
                    PdfRenderer.Page page = renderer.openPage(i);
                    // densityDpi / 256 is integer division. For example, 480 dpi gives factor 1
                    // and 640 dpi gives factor 2; below 256 the factor is also 1.
                    int width = page.getWidth() * Math.max(1, getResources().getDisplayMetrics().densityDpi / 256);
                    int height = page.getHeight() * Math.max(1, getResources().getDisplayMetrics().densityDpi / 256);
                    // For a 612x792 page at 640 dpi (factor 2), the bitmap is 1224x1584, and at 4
                    // bytes per ARGB_8888 pixel each page holds 7,755,264 bytes in memory.
                    final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

                    Canvas canvas = new Canvas(bitmap);
                    // The white fill gives the page an opaque background before the PDF content is
                    // drawn over it.
                    canvas.drawColor(Color.WHITE);
                    canvas.drawBitmap(bitmap, 0, 0, null);
                    // The destination rectangle covers the whole bitmap, and with a null transform
                    // the page is scaled to fill it.
                    page.render(bitmap, new Rect(0, 0, width, height), null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT);
                    PageBitmap pageBitmap = new PageBitmap();
                    pageBitmap.setBitmap(bitmap);
                    pageBitmaps.add(pageBitmap);
                    // PdfRenderer allows one open page at a time, so each page is closed before
                    // the next openPage call.
                    page.close();

                }
                renderer.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pageBitmaps;
    }

    public final void initListeners() {
        PdfUtils.bindPressEffect(this, backButton);
        PdfUtils.bindPressEffect(this, exportLayout);


        backButton.setOnClickListener(this::onBackClick);
        exportLayout.setOnClickListener(this::onExportClick);


    }

    private void onBackClick(View view) {
        finish();
    }

    private void onExportClick(View view) {
        PdfUtils.shareFile(PDFRenderActivity.this, UriUtils.file2Uri(new File(fileInfo.getPath())));
    }


    /**
     * Built during construction on the main thread, so messages from the worker and the save
     * thread are handled there.
     */
    @SuppressLint("HandlerLeak")
    public Handler renderHandler = new RenderHandler(this);

    @SuppressLint("HandlerLeak")
    private Handler idleHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    /**
     * Result codes 1001, 1002 and 1003 are passed back to this screen's caller and the screen
     * closes; other codes leave it open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1001) {
            setResult(resultCode);
            finish();
        } else if (resultCode == 1002) {
            setResult(resultCode);
            finish();
        } else if (resultCode == 1003) {
            setResult(resultCode);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set after super.onDestroy so a save thread that checks later skips writing.
        active = false;
    }


    /**
     * Assigns presenter here as well as returning it; initBaseView then stores the same instance.
     */
    @Override
    public ViewTargetHolder createPresenter() {
        presenter = new ViewTargetHolder(this);
        return presenter;
    }

}
