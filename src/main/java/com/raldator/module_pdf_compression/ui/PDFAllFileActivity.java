/*
 * Finds files whose names end in ".pdf" under external storage on a background thread, puts them
 * in allFiles and in three subsets chosen by path, and shows them in a swipe-menu list with four
 * tabs selected by currentTab. Swiping a row offers share and delete; delete removes the file from
 * disk, from the lists and from a database record looked up by name. Results from launched
 * activities arrive in onActivityResult, where code 101 starts compression. renderPdfPages turns
 * each page into a bitmap on one worker thread, pdfHandler message 2 writes those bitmaps into a
 * new PDF on another, and message 3 opens SaveSuccessActivity. Worker threads hand results to the
 * main thread through updateHandler, pdfHandler and runOnUiThread, and the compressing flag lets
 * cancel or onDestroy stop the write step before it begins.
 */
package com.raldator.module_pdf_compression.ui;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.raldator.module_pdf_compression.ui.bean.PDFCompressionFileInfo;
import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import pdf.compression.common.helper.model.FileNameInfo;
import pdf.compression.EmptyItemClickListener;
import pdf.compression.FileItemClickListener;
import pdf.compression.GridSpacingDecoration;
import pdf.compression.LoadingDialog;
import pdf.compression.PdfFileAdapter;
import pdf.compression.PdfUtils;
import pdf.compression.ProgressUpdater;
import pdf.compression.RefreshRunnable;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.UriUtils;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;

import h.b.l_2;
import h.b.o_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * FileItemClickListener, EmptyItemClickListener, RefreshRunnable and ProgressUpdater each receive
 * this activity in their constructors. The list fields are written on worker threads (the scan
 * thread, the render thread and the writer thread) as well as on the main thread. The handlers and
 * runOnUiThread decide the order of those hand-offs.
 */
public class PDFAllFileActivity extends BaseActivity {



    public SwipeRecyclerView recyclerView;

    /**
     * showDeleteDialog sets this to false each time the dialog opens. toggleSelectIcon flips it
     * and picks the checkbox icon from the new value.
     */
    public boolean selectAll = false;


    public PdfFileAdapter adapter;

    /**
     * Holds every scanned PDF. wechatFiles, qqFiles and dingtalkFiles hold the same
     * PDFCompressionFileInfo objects, not copies, so an entry found in a subset is the entry in
     * allFiles. addFileToLists adds a file to each subset whose path test it passes.
     */
    public ArrayList<PDFCompressionFileInfo> allFiles = new ArrayList<>();

    public ArrayList<PDFCompressionFileInfo> dingtalkFiles = new ArrayList<>();

    public ArrayList<PDFCompressionFileInfo> qqFiles = new ArrayList<>();

    public ArrayList<PDFCompressionFileInfo> wechatFiles = new ArrayList<>();
    /**
     * renderPdfPages fills this with one full-size bitmap per page of the file being compressed.
     * The writer thread in pdfHandler reads it, and saveCompressedFile uses its size as the page
     * count of the new record.
     */
    public ArrayList<Bitmap> pageBitmaps = new ArrayList<>();
    public List<String> selectedPaths = new ArrayList<>();
    /**
     * The share action sets this to the row that was shared. Result 101 replaces it with the
     * "scannerDoc" extra, whose path is the source file for compression. saveCompressedFile then
     * writes the new copyIndex back onto it.
     */
    public PDFCompressionFileInfo currentFileInfo;

    public LinearLayout allFileLayout;
    public LinearLayout wechatLayout;
    public LinearLayout qqLayout;
    public LinearLayout dingtalkLayout;

    public TextView allFileCountText;

    public TextView wechatFileCountText;
    public TextView qqFileCountText;
    public TextView dingtalkFileCountText;
    public TextView noDataText;
    public TextView allPieceText;
    public TextView wechatPieceText;
    public TextView qqPieceText;
    public TextView dingtalkPieceText;
    public TextView detailTitleText;
    /**
     * 0 selects allFiles, 1 wechatFiles, 2 qqFiles and 3 dingtalkFiles. The swipe, delete and
     * post-compression refresh code all use this value to decide which list an adapter position
     * refers to, so it must match the tab that is on screen.
     */
    public int currentTab = 0;
    public ImageView backImage;
    public ImageView searchImage;

    /**
     * Puts mSecurity into the "security" extra that initViews checks. If the activity is started
     * any other way, getStringExtra returns null and that null is what gets passed to
     * SecurityVerify.
     */
    public static void startActivity(Context context, String mSecurity) {
        context.startActivity(new Intent(context, PDFAllFileActivity.class)
                .putExtra("security", mSecurity)
        );
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_pdf_compression_all_file;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.rc_pdf);
        allFileCountText = findViewById(R.id.tv_all_file_number);
        wechatFileCountText = findViewById(R.id.tv_wechat_file_count);
        qqFileCountText = findViewById(R.id.tv_qq_file_count);
        dingtalkFileCountText = findViewById(R.id.tv_dingtalk_file_count);
        noDataText = findViewById(R.id.tv_no_data);

        allPieceText = findViewById(R.id.tv_all_piece);
        wechatPieceText = findViewById(R.id.tv_wechat_piece);
        qqPieceText = findViewById(R.id.tv_qq_piece);
        dingtalkPieceText = findViewById(R.id.tv_dingtalk_piece);
        detailTitleText = findViewById(R.id.tv_detail_title);
        backImage = findViewById(R.id.iv_back);
        searchImage = findViewById(R.id.iv_search);
        allFileLayout = findViewById(R.id.ll_file_all);
        wechatLayout = findViewById(R.id.ll_file_wechat);
        qqLayout = findViewById(R.id.ll_file_qq);
        dingtalkLayout = findViewById(R.id.ll_file_dingtalk);
        ImageView image = findViewById(R.id.iv_screen);
        PdfUtils.setupScreenView(this, image);
        // Listeners are bound before the security check, so the back button still works when only
        // the error layout is shown.
        bindClickListeners();
        // The "security" extra from startActivity is checked here. On failure only the error
        // layout is shown and no scan starts, so adapter stays null; the tab handlers check for
        // that. The screen view and click listeners are set up before this check, so they run
        // either way.
        if (!SecurityVerify.securityPackageName(getPackageName(), getIntent().getStringExtra("security"))) {
            findViewById(R.id.csl_error).setVisibility(View.VISIBLE);
            return;
        }
        LoadingDialog loadingDialog = new LoadingDialog(this, R.style.loading_progress);
        loadingDialog.waitingText.setText("loading");
        detailTitleText.setText("PDF压缩");
        showLoadingDialog();
        // Walks the storage tree breadth first. Root entries are handled first: PDFs are recorded
        // at once and folders go into the queue. Then each queued folder is listed and its
        // subfolders are appended to the end. For example, a root holding "a.pdf" and folder
        // "Docs" records "a.pdf", then lists "Docs". The name match is case-sensitive, so "A.PDF"
        // is skipped.
        new Thread() {
            @Override
            public void run() {
                super.run();
                String path = Environment.getExternalStorageDirectory().getPath();
                LinkedList<File> list = new LinkedList<>();
                File dir = new File(path);
                // listFiles returns null when the root cannot be read. The loop below then has
                // nothing to do, and message 1 still arrives with empty lists, so the no-data text
                // is shown.
                File[] files = dir.listFiles();
                if (files != null) {
                    //遍历根目录
                    for (int i = 0; i < files.length; i++) {
                        //若是文件夹放入list集合，若是文件比较是否已经“.pdf”结尾
                        if (files[i].isDirectory()) {
                            list.add(files[i]);
                        } else {
                            if (files[i].getName().endsWith(".pdf")) {
                                addFileToLists(files[i]);
                            }
                        }
                    }
                }
                //遍历list集合
                while (!list.isEmpty()) {
                    //移除并返回集合开头的File对象
                    File temp = list.removeFirst();
                    //判断是否是文件夹
                    if (temp.isDirectory()) {
                        //所有子文件
                        File[] subFiles = temp.listFiles();
                        // A folder that cannot be listed is skipped together with everything
                        // beneath it.
                        if (subFiles == null) {
                            continue;
                        }
                        //遍历子文件
                        for (int i = 0; i < subFiles.length; i++) {
                            if (subFiles[i].isDirectory()) {
                                list.add(subFiles[i]);
                            } else {
                                if (subFiles[i].getName().endsWith(".pdf")) {
                                    addFileToLists(subFiles[i]);
                                }
                            }
                        }
                    } else {
                        // Only entries that passed isDirectory are queued, so this branch runs
                        // only when that answer changes between the two checks.
                        if (temp.getName().endsWith(".pdf")) {
                            addFileToLists(temp);
                        }
                    }
                }
                // updateHandler was created during construction on the main thread, so message 1
                // is handled there. It is sent only after every list is filled, so the UI never
                // reads a list while the scan is still writing it.
                updateHandler.sendEmptyMessage(1);
            }
        }.start();
    }

    /**
     * Runs on the scan thread for each PDF found. The dingtalkFiles test needs the storage root
     * path immediately followed by "/DingTalk". The qqFiles and wechatFiles tests match their
     * substrings anywhere in the path.
     */
    public final void addFileToLists(File file) {
        PDFCompressionFileInfo fileInfoByFile = PdfUtils.buildFileInfo(file);
        allFiles.add(fileInfoByFile);
        if (file.toString().contains(Environment.getExternalStorageDirectory() + "/DingTalk")) {
            dingtalkFiles.add(fileInfoByFile);
        }
        if (file.toString().contains("/Android/data/com.tencent.mobileqq") || file.toString().contains("/tencent/QQfile_recv")) {
            qqFiles.add(fileInfoByFile);
        }
        if (file.toString().contains("/Android/data/com.tencent.mm/MicroMsg") || file.toString().contains("/tencent/MicroMsg/Download")) {
            wechatFiles.add(fileInfoByFile);
        }
    }

    @SuppressLint("HandlerLeak")
    public Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Shows counts, sorts each list newest first and only then builds the adapter around
            // allFiles. The list control gets its layout manager, swipe menu creator and menu
            // listener before setAdapter.
            if (msg.what == 1) {
                allFileCountText.setText("全部(" + allFiles.size() + ")");
                wechatFileCountText.setText("微信(" + wechatFiles.size() + ")");
                qqFileCountText.setText("QQ(" + qqFiles.size() + ")");
                dingtalkFileCountText.setText("钉钉(" + dingtalkFiles.size() + ")");
                sortByDate(allFiles);
                sortByDate(wechatFiles);
                sortByDate(qqFiles);
                sortByDate(dingtalkFiles);
                // Inserted at decoration index 0, with 16dp converted to pixels by SizeUtils.
                recyclerView.addItemDecoration(new GridSpacingDecoration(1, SizeUtils.dp2px(16f), false), 0);
                adapter = new PdfFileAdapter(allFiles);
                recyclerView.setLayoutManager(new LinearLayoutManager(PDFAllFileActivity.this));
                recyclerView.setSwipeMenuCreator(swipeMenuCreator);
                recyclerView.setOnItemMenuClickListener(menuClickListener);
                recyclerView.setAdapter(adapter);
                adapter.a(new FileItemClickListener(PDFAllFileActivity.this));
                adapter.a(new EmptyItemClickListener(PDFAllFileActivity.this));
                if (allFiles != null && allFiles.size() > 0) {
                    noDataText.setVisibility(View.GONE);
                    adapter.a(allFiles);
                } else {
                    noDataText.setVisibility(View.VISIBLE);
                }
                // Checked for null and for being shown before dismiss, because the loading layer
                // may not exist or may already be closed.
                if (dialogLayer != null) {
                    if (dialogLayer.isShow()) {
                        dialogLayer.dismiss();
                    }
                }
            }
        }
    };

    // 排序
    public final void sortByDate(ArrayList<PDFCompressionFileInfo> files) {
        // Sorts in place, newest first: d2.compareTo(d1) puts the later timestamp ahead. Each
        // comparison parses both strings with a new SimpleDateFormat.
        Collections.sort(files, new Comparator<PDFCompressionFileInfo>() {
            @Override
            public int compare(PDFCompressionFileInfo fileinfo1, PDFCompressionFileInfo fileinfo2) {
                String f1OpTime = fileinfo1.getTime();
                ParsePosition pos = new ParsePosition(0);
                // parse(String, ParsePosition) returns null instead of throwing when the text does
                // not match, so every getTime value must follow the yyyy-MM-dd HH:mm:ss pattern
                // for compareTo to receive a Date.
                Date d1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(f1OpTime, pos);
                String f2OpTime = fileinfo2.getTime();
                ParsePosition pos1 = new ParsePosition(0);
                Date d2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(f2OpTime, pos1);
                return d2.compareTo(d1);
            }
        });
    }

    /**
     * Each view gets the PdfUtils press effect and then its click handler.
     */
    public final void bindClickListeners() {
        PdfUtils.bindPressEffect(this, backImage);
        PdfUtils.bindPressEffect(this, searchImage);
        PdfUtils.bindPressEffect(this, allFileLayout);
        PdfUtils.bindPressEffect(this, wechatLayout);
        PdfUtils.bindPressEffect(this, qqLayout);
        PdfUtils.bindPressEffect(this, dingtalkLayout);
        backImage.setOnClickListener(v -> onBackClick(v));
        searchImage.setOnClickListener(v -> onSearchClick(v));
        allFileLayout.setOnClickListener(v -> onAllTabClick(v));
        wechatLayout.setOnClickListener(v -> onWechatTabClick(v));
        qqLayout.setOnClickListener(v -> onQqTabClick(v));
        dingtalkLayout.setOnClickListener(v -> onDingtalkTabClick(v));
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * isFastClick drops repeated quick taps. Request code 0 is not read back; onActivityResult
     * branches only on the result code.
     */
    private void onSearchClick(View view) {
        if (PdfUtils.isFastClick()) {
            return;
        }
        Intent intent = new Intent(this, SearchActivity.class);
        startActivityForResult(intent, 0);
    }

    /**
     * The four tab handlers follow the same steps. They set currentTab first, so later swipe and
     * delete actions index the matching list. They reset every tab's style, highlight this one,
     * and show either the list or the no-data text. Before the scan finishes, or after a failed
     * security check, adapter is null and only visibility changes.
     */
    private void onAllTabClick(View view) {
        if (PdfUtils.isFastClick()) {
            return;
        }
        currentTab = 0;
        resetTabStyles();
        allFileCountText.setTextColor(ContextCompat.getColor(PDFAllFileActivity.this, R.color.color_d0d0d0_100));
        allPieceText.setVisibility(View.VISIBLE);
        if (allFiles != null && allFiles.size() > 0) {
            noDataText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (adapter != null) {
                adapter.a(allFiles);
            }
        } else {
            noDataText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void onWechatTabClick(View view) {
        if (PdfUtils.isFastClick()) {
            return;
        }
        currentTab = 1;
        resetTabStyles();
        wechatFileCountText.setTextColor(ContextCompat.getColor(PDFAllFileActivity.this, R.color.color_d0d0d0_100));
        wechatPieceText.setVisibility(View.VISIBLE);
        if (wechatFiles != null && wechatFiles.size() > 0) {
            noDataText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (adapter != null) {
                adapter.a(wechatFiles);
            }
        } else {
            noDataText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void onQqTabClick(View view) {
        if (PdfUtils.isFastClick()) {
            return;
        }
        currentTab = 2;
        resetTabStyles();
        qqFileCountText.setTextColor(ContextCompat.getColor(PDFAllFileActivity.this, R.color.color_d0d0d0_100));
        qqPieceText.setVisibility(View.VISIBLE);
        if (qqFiles != null && qqFiles.size() > 0) {
            noDataText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (adapter != null) {
                adapter.a(qqFiles);
            }
        } else {
            noDataText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void onDingtalkTabClick(View view) {
        if (PdfUtils.isFastClick()) {
            return;
        }
        currentTab = 3;
        resetTabStyles();
        dingtalkFileCountText.setTextColor(ContextCompat.getColor(PDFAllFileActivity.this, R.color.color_d0d0d0_100));
        dingtalkPieceText.setVisibility(View.VISIBLE);
        if (dingtalkFiles != null && dingtalkFiles.size() > 0) {
            noDataText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (adapter != null) {
                adapter.a(dingtalkFiles);
            }
        } else {
            noDataText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Greys all four counts and hides all four markers. Callers must run this before highlighting
     * their own tab, or the highlight would be overwritten.
     */
    public final void resetTabStyles() {
        allFileCountText.setTextColor(ContextCompat.getColor(PDFAllFileActivity.this, R.color.color_656565_100));
        wechatFileCountText.setTextColor(ContextCompat.getColor(PDFAllFileActivity.this, R.color.color_656565_100));
        qqFileCountText.setTextColor(ContextCompat.getColor(PDFAllFileActivity.this, R.color.color_656565_100));
        dingtalkFileCountText.setTextColor(ContextCompat.getColor(PDFAllFileActivity.this, R.color.color_656565_100));
        allPieceText.setVisibility(View.GONE);
        wechatPieceText.setVisibility(View.GONE);
        qqPieceText.setVisibility(View.GONE);
        dingtalkPieceText.setVisibility(View.GONE);
    }


    @Override
    public void initAnylayerShow() {

    }

    /**
     * Two right-side items of 48dp by 76dp, converted to pixels, share and then delete. viewType
     * is not read, so every row gets the same menu.
     */
    private void buildSwipeMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
        int width = SizeUtils.dp2px(48f);
        int height = SizeUtils.dp2px(76f);
        SwipeMenuItem shareItem = new SwipeMenuItem(PDFAllFileActivity.this)
                .setBackgroundColor(getResources().getColor(R.color.tv_FFB200))
                .setWidth(width)
                .setHeight(height)
                .setText(R.string.pdf_compression_tag)
                .setImage(R.mipmap.ic_pdf_compression_share_white)
                .setTextSize(12)
                .setTextTypeface(Typeface.DEFAULT_BOLD)
                .setTextColor(Color.WHITE);
        SwipeMenuItem deleteItem = new SwipeMenuItem(PDFAllFileActivity.this)
                .setBackgroundColor(getResources().getColor(R.color.bg_FF4242))
                .setWidth(width)
                .setHeight(height)
                .setText(R.string.pdf_compression_delete)
                .setImage(R.mipmap.ic_pdf_compression_delete_white)
                .setTextSize(12)
                .setTextTypeface(Typeface.DEFAULT_BOLD)
                .setTextColor(Color.WHITE);
        rightMenu.addMenuItem(shareItem);
        rightMenu.addMenuItem(deleteItem);
    }

    /**
     * Field initializers run during construction, before initViews, so both listeners already
     * exist when message 1 installs them.
     */
    public SwipeMenuCreator swipeMenuCreator = (leftMenu, rightMenu, viewType) -> buildSwipeMenu(leftMenu, rightMenu, viewType);

    public OnItemMenuClickListener menuClickListener = (menuBridge, adapterPosition) -> onSwipeMenuClick(menuBridge, adapterPosition);

    private void onSwipeMenuClick(SwipeMenuBridge menuBridge, int adapterPosition) {

        // Only the right menu is handled. buildSwipeMenu adds items to rightMenu only.
        int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
        if (direction != SwipeRecyclerView.RIGHT_DIRECTION) {
            return;
        }
        // adapterPosition is checked against the list of the current tab. A position at or past
        // its end, for example 5 when the tab holds 5 files, is ignored.
        if (currentTab == 0) {
            if (adapterPosition >= allFiles.size()) {
                return;
            }
        } else if (currentTab == 1) {
            if (adapterPosition >= wechatFiles.size()) {
                return;
            }
        } else if (currentTab == 2) {
            if (adapterPosition >= qqFiles.size()) {
                return;
            }
        } else {
            if (adapterPosition >= dingtalkFiles.size()) {
                return;
            }
        }
        int menuPosition = menuBridge.getPosition();  // 菜单在RecyclerView的Item中的Position。

        // Menu positions follow the order of rightMenu.addMenuItem calls in buildSwipeMenu: 0 is
        // shareItem, 1 is deleteItem. Reordering those calls changes what each button does.
        switch (menuPosition) {
            case 0: {
                // file starts from allFiles and is replaced by the entry from the list of the
                // current tab. The chosen entry is also kept in currentFileInfo.
                File file = new File(allFiles.get(adapterPosition).getPath());
                if (currentTab == 0) {
                    file = new File(allFiles.get(adapterPosition).getPath());
                    currentFileInfo = allFiles.get(adapterPosition);
                } else if (currentTab == 1) {
                    file = new File(wechatFiles.get(adapterPosition).getPath());
                    currentFileInfo = wechatFiles.get(adapterPosition);
                } else if (currentTab == 2) {
                    file = new File(qqFiles.get(adapterPosition).getPath());
                    currentFileInfo = qqFiles.get(adapterPosition);
                } else if (currentTab == 3) {
                    file = new File(dingtalkFiles.get(adapterPosition).getPath());
                    currentFileInfo = dingtalkFiles.get(adapterPosition);
                }
                // A file that is no longer on disk is silently not shared.
                if (!file.exists()) {
                    return;
                }
                // UriUtils.file2Uri turns the path into a Uri that the share intent can carry.
                PdfUtils.shareFile(this, UriUtils.file2Uri(file));
            }
            break;
            case 1: {
                // Nothing is deleted here; deletion happens only when the dialog's confirm button
                // is pressed.
                showDeleteDialog(menuBridge, adapterPosition);
            }
            break;
            default:
                break;
        }
    }

    /**
     * The first bindData callback is empty. The second one wires the checkbox and the confirm
     * button, and tv_cancel only dismisses. adapterPosition and menuBridge are captured, so
     * confirming acts on the row that was swiped.
     */
    public final void showDeleteDialog(SwipeMenuBridge menuBridge, int adapterPosition) {
        selectAll = false;
        AnyLayer.with(PDFAllFileActivity.this)
                .contentView(R.layout.dialog_pdf_compression_delete)
                .backgroundResource(R.color.color_000000_80)
                .bindData(layer -> {

                })
                .onClickToDismiss(R.id.tv_cancel)
                .bindData(anyLayer -> {
                    bindDeleteDialog(adapterPosition, menuBridge, anyLayer);
                })
                .show();
    }

    private void bindDeleteDialog(int adapterPosition, SwipeMenuBridge menuBridge, AnyLayer layer) {
        ImageView deleteSelect = layer.getView(R.id.iv_delete_select);
        deleteSelect.setOnClickListener(p -> {
            toggleSelectIcon(deleteSelect, p);
        });
        TextView sureText = layer.getView(R.id.tv_sure);
        sureText.setOnClickListener(p -> {
            confirmDelete(adapterPosition, menuBridge, layer, p);
        });
    }

    private void toggleSelectIcon(ImageView deleteSelect, View p) {
        if (selectAll) {
            selectAll = false;
            deleteSelect.setImageResource(R.mipmap.icon_select_n);
        } else {
            selectAll = true;
            deleteSelect.setImageResource(R.mipmap.icon_select_s);
        }
    }

    /**
     * Returns early when adapter is null, which is the case before message 1. For tab 0 the file
     * is deleted and then its path is searched for in each subset. For other tabs the entry is
     * removed from allFiles by path and from its own subset by position.
     */
    public final void confirmDelete(int adapterPosition, SwipeMenuBridge menuBridge, AnyLayer layer, View p) {
        if (adapter == null) {
            return;
        }
        String filename = "";
        if (currentTab == 0) {
            filename = allFiles.get(adapterPosition).getName();
            PdfUtils.deleteFile(allFiles.get(adapterPosition).getPath());
            // 删除微信、QQ ，钉钉相匹配的文件
            String filePath = allFiles.get(adapterPosition).getPath();
            int index = -1;
            // 微信
            if (wechatFiles != null && wechatFiles.size() != 0) {
                for (int i = 0; i < wechatFiles.size(); i++) {
                    if (wechatFiles.get(i).getPath().equals(filePath)) {
                        index = i;
                        break;
                    }
                }
            }
            if (index != -1) {
                wechatFiles.remove(index);
                // Reset so that a hit found in wechatFiles is not mistaken for a hit in qqFiles.
                index = -1;
            }
            // QQ
            if (qqFiles != null && qqFiles.size() != 0) {

                for (int i = 0; i < qqFiles.size(); i++) {
                    if (qqFiles.get(i).getPath().equals(filePath)) {
                        index = i;
                        break;
                    }
                }
            }
            if (index != -1) {
                qqFiles.remove(index);
                index = -1;
            }
            // 钉钉
            if (dingtalkFiles != null && dingtalkFiles.size() != 0) {
                for (int i = 0; i < dingtalkFiles.size(); i++) {
                    if (dingtalkFiles.get(i).getPath().equals(filePath)) {
                        index = i;
                        break;
                    }
                }
            }
            if (index != -1) {
                dingtalkFiles.remove(index);
            }
            // Removed only after the subset searches, which needed this entry's path.
            allFiles.remove(adapterPosition);
            if (allFiles != null && allFiles.size() > 0) {
                noDataText.setVisibility(View.GONE);
                adapter.a(allFiles);
            } else {
                noDataText.setVisibility(View.VISIBLE);
            }
        } else if (currentTab == 1) {
            filename = wechatFiles.get(adapterPosition).getName();
            PdfUtils.deleteFile(wechatFiles.get(adapterPosition).getPath());
            removeFromAllFiles(wechatFiles.get(adapterPosition).getPath());
            wechatFiles.remove(adapterPosition);
            if (wechatFiles != null && wechatFiles.size() > 0) {
                noDataText.setVisibility(View.GONE);
                adapter.a(wechatFiles);
            } else {
                noDataText.setVisibility(View.VISIBLE);
            }
        } else if (currentTab == 2) {
            filename = qqFiles.get(adapterPosition).getName();
            PdfUtils.deleteFile(qqFiles.get(adapterPosition).getPath());
            removeFromAllFiles(qqFiles.get(adapterPosition).getPath());
            qqFiles.remove(adapterPosition);
            if (qqFiles != null && qqFiles.size() > 0) {
                noDataText.setVisibility(View.GONE);
                adapter.a(qqFiles);
            } else {
                noDataText.setVisibility(View.VISIBLE);
            }
        } else if (currentTab == 3) {
            filename = dingtalkFiles.get(adapterPosition).getName();
            PdfUtils.deleteFile(dingtalkFiles.get(adapterPosition).getPath());
            removeFromAllFiles(dingtalkFiles.get(adapterPosition).getPath());
            dingtalkFiles.remove(adapterPosition);
            if (dingtalkFiles != null && dingtalkFiles.size() > 0) {
                noDataText.setVisibility(View.GONE);
                adapter.a(dingtalkFiles);
            } else {
                noDataText.setVisibility(View.VISIBLE);
            }
        }

        // All four counts are refreshed because a tab-0 delete can shrink several lists at once.
        allFileCountText.setText("全部(" + allFiles.size() + ")");
        wechatFileCountText.setText("微信(" + wechatFiles.size() + ")");
        qqFileCountText.setText("QQ(" + qqFiles.size() + ")");
        dingtalkFileCountText.setText("钉钉(" + dingtalkFiles.size() + ")");

        // filename was captured before the list entries were removed. It is the only key used here
        // to find the database record.
        l_2 records = PDFCompressionFileInfo.findByName(database, filename);
        database.a();
        records.b();
        database.g();
        ToastUtils.showShort(getResources().getString(R.string.pdf_compression_delete_success));
        // Closes the swiped row's menu and then the confirmation dialog.
        menuBridge.closeMenu();
        layer.dismiss();
    }

    /**
     * Linear search by exact path; only the first match is removed. With no match, or an empty
     * list, allFiles is left unchanged.
     */
    public final void removeFromAllFiles(String path) {
        int index = -1;
        if (allFiles != null && allFiles.size() != 0) {
            for (int i = 0; i < allFiles.size(); i++) {
                if (allFiles.get(i).getPath().equals(path)) {
                    index = i;
                    break;
                }
            }
        }
        if (index != -1) {
            allFiles.remove(index);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is inspected; both launches use request code 0.
        if (resultCode == 1005) {
            // no action for this result code
        } else if (resultCode == 1001) {
            if (data != null) {
                String filePath = data.getStringExtra("pdfPath");
                String filePathNew = data.getStringExtra("pdfPathNew");
                Log.e("2313123123", "onActivityResult: " + filePath + "\n" + filePathNew);
                // For result 1001, the entry whose path equals "pdfPath" is replaced by a record
                // for "pdfPathNew". Type, copyIndex, fileType, originalName and pageCount are
                // copied from the old entry; name, path, size and time come from the new file. The
                // new record is appended unsorted. If no entry matches, nothing is added, but
                // RefreshRunnable still runs.
                if (filePathNew != null && !filePathNew.equals("")) {
                    int index = -1;
                    if (allFiles != null && allFiles.size() != 0) {
                        for (int i = 0; i < allFiles.size(); i++) {
                            if (allFiles.get(i).getPath().equals(filePath)) {
                                index = i;
                                break;
                            }
                        }
                    }
                    if (index != -1) {
                        File newFile = new File(filePathNew);
                        PDFCompressionFileInfo fileInfo = new PDFCompressionFileInfo();
                        fileInfo.setType(allFiles.get(index).getType());
                        fileInfo.setName(newFile.getName());
                        fileInfo.setPath(newFile.getAbsolutePath());
                        fileInfo.setSize(newFile.length());
                        fileInfo.setCopyIndex(allFiles.get(index).getCopyIndex());
                        fileInfo.setFileType(allFiles.get(index).getFileType());
                        fileInfo.setTime(PdfUtils.formatModifiedTime(newFile));
                        fileInfo.setOriginalName(allFiles.get(index).getOriginalName());
                        fileInfo.setPageCount(allFiles.get(index).getPageCount());
                        allFiles.remove(index);
                        allFiles.add(fileInfo);
                    }
                    for (PDFCompressionFileInfo info : allFiles) {
                        Log.e("21414213", "RemoveAllDataTwo: " + info.getName());
                    }
                    runOnUiThread(new RefreshRunnable(PDFAllFileActivity.this));
                }
            }
            // Passes result 1001 on to this activity's own caller; 1002 does the same and also
            // finishes.
            setResult(resultCode);
        } else if (resultCode == 1002) {
            setResult(resultCode);
            finish();
        } else if (resultCode == 101) {
            Log.e("3213131", "handleMessage:3 ");
            // Result 101 must carry an Intent with a PDFCompressionFileInfo under "scannerDoc";
            // data is used without a null check.
            currentFileInfo = data.getParcelableExtra("scannerDoc");
            // Set before the dialog and the worker start. The cancel button and onDestroy clear
            // it, and the writer thread checks it once before building the PDF.
            compressing = true;
            File file = new File(currentFileInfo.getPath());
            showCompressingDialog();
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // If the source file is missing, pageBitmaps is not reassigned, yet message 2
                    // is still sent.
                    if (file.exists()) {
                        pageBitmaps = renderPdfPages(file);
                    }
                    Log.e("3213131", "handleMessage:4 ");
                    // Rendering and writing run on separate worker threads linked through this
                    // main-thread message. Cancelling during rendering therefore stops the write
                    // before it begins.
                    pdfHandler.sendEmptyMessage(2);
                }
            }.start();
        }
    }

    public PDFAllFileActivity() {
        compressing = false;
    }

    /**
     * Shared between the main thread and the writer thread. It is read once per compression, so
     * cancelling after writing has begun does not stop it.
     */
    public boolean compressing;
    public AnyLayer progressLayer;
    public TextView progressText;

    /**
     * Message 2 starts the writer thread, message 3 opens SaveSuccessActivity and closes the
     * progress layer, and message 1 does nothing.
     */
    @SuppressLint("HandlerLeak")
    public Handler pdfHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    break;
                case 2:
                    Log.e("3213131", "handleMessage: 12");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (compressing) {
                                Log.e("3213131", "handleMessage: 13");
                                try {
                                    // Each bitmap becomes one page with the bitmap's pixel size
                                    // and page number i, counted from 0. At densityDpi 560 a
                                    // 595x842 source page renders at factor 2, so the new page is
                                    // 1190x1684.
                                    PdfDocument pdfDocument = new PdfDocument();
                                    for (int i = 0; i < pageBitmaps.size(); i++) {

                                        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(pageBitmaps.get(i).getWidth(), pageBitmaps.get(i).getHeight(), i).create();

                                        PdfDocument.Page page = pdfDocument.startPage(pageInfo);

                                        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

                                        Rect rect = new Rect(0, 0, pageBitmaps.get(i).getWidth(), pageBitmaps.get(i).getHeight());

                                        // A null source rect draws the whole bitmap into a
                                        // destination rect that matches the page, so nothing is
                                        // scaled.
                                        page.getCanvas().drawBitmap(pageBitmaps.get(i), null, rect, paint);

                                        pdfDocument.finishPage(page);
                                    }

                                    /*
                          用于保存最终的PdfDocument文件
                         */
                                    File pdfFile = new File(currentFileInfo.getPath());
                                    Log.e("2009", "handleMessage: " + pdfFile.getName());
                                    // replace removes every occurrence, so "report_压缩.pdf" gives
                                    // the base name "report", and recompressing an output does not
                                    // stack suffixes.
                                    String originFileName = pdfFile.getName().replace(".pdf", "").replace("_压缩", "");
                                    // The first candidate name comes from the database. The loop
                                    // below renumbers only while a file of that name already
                                    // exists in the output folder.
                                    FileNameInfo fileName = createUniqueName(originFileName);
                                    Log.e("2009", "handleMessage: " + fileName.name);
                                    pdfFile = new File(PdfUtils.getOutputDir() + File.separator + fileName.name + "_压缩" + ".pdf");

                                    /*
                          判断是否在当前文件存在相同的文件名
                         */
                                    while (pdfFile.exists()) {
                                        // Example: createUniqueName returns ("report(1)", 3,
                                        // "report"). If "report(1)_压缩.pdf" exists, copyIndex
                                        // becomes 4 and the next try is "report(4)_压缩.pdf".
                                        fileName.copyIndex++;
                                        fileName.name = String.format("%s(%s)", originFileName, fileName.copyIndex);
                                        fileName.originalName = originFileName;
                                        pdfFile = new File(PdfUtils.getOutputDir() + File.separator + fileName.name + "_压缩" + ".pdf");
                                    }
                                    Log.e("24324234", "writePDFFile: " + pdfFile.getAbsolutePath());
                                    // try-with-resources closes the stream even when writeTo
                                    // throws. An IOException skips saveCompressedFile and
                                    // savedFileName, yet message 3 is still sent, so
                                    // SaveSuccessActivity receives the previous savedFileName.
                                    try (FileOutputStream out = new FileOutputStream(pdfFile)) {
                                        pdfDocument.writeTo(out);
                                    }

                                    pdfDocument.close();
                                    saveCompressedFile(pdfFile, "PDF", fileName);
                                    savedFileName = pdfFile.getName();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // Message 3 is queued before compressing is cleared.
                                pdfHandler.sendEmptyMessage(3);
                                compressing = false;
                            }
                        }
                    }).start();

                    break;
                case 3:
                    Log.e("3213131", "handleMessage:2 ");
                    // The "type" extra 3 and request code 0 go to SaveSuccessActivity, and its
                    // result comes back through onActivityResult.
                    Intent intent = new Intent(PDFAllFileActivity.this, SaveSuccessActivity.class);
                    intent.putExtra("fileName", savedFileName);
                    intent.putExtra("type", 3);
                    PDFAllFileActivity.this.startActivityForResult(intent, 0);
                    if (progressLayer != null) {
                        if (progressLayer.isShow()) {
                            progressLayer.dismiss();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Written on the writer thread and read on the main thread when message 3 arrives.
     */
    public String savedFileName = "";

    /**
     * With no stored record of this originalName, the result is the base name with copyIndex 0.
     * Otherwise the name is always base plus "(1)", and copyIndex is the first record's copyIndex
     * plus 1. For example, a first record with copyIndex 2 gives ("report(1)", 3, "report").
     */
    public final FileNameInfo createUniqueName(String originFileName) {

        l_2 records = PDFCompressionFileInfo.findByOriginalName(o_2.z(), originFileName);
        if (records.size() == 0) {
            return new FileNameInfo(originFileName, 0, originFileName);
        }
        PDFCompressionFileInfo fileInfo = (PDFCompressionFileInfo) records.get(0);
        Log.e("234142134", "createFileName: " + fileInfo.getId());
        return new FileNameInfo(String.format("%s(%s)", originFileName, 1), fileInfo.getCopyIndex() + 1, originFileName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A writer thread that has not yet made its check then skips writing. A render thread
        // already running still finishes.
        compressing = false;
    }

    /**
     * Neither an outside touch nor the back key closes this layer. Only tv_transform_cancel or
     * message 3 does, and keeping it in progressLayer lets message 3 dismiss it.
     */
    public final void showCompressingDialog() {
        progressLayer = AnyLayer.with(PDFAllFileActivity.this);
        progressLayer
                .contentView(R.layout.dialog_pdf_compression_compressioning)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(getResources().getColor(R.color.color_000000_80))    // 背景颜色
                .gravity(Gravity.CENTER)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createBottomInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createBottomOutAnim(target);
                    }
                })
                .bindData(anyLayer -> {
                    setupLoadingLayer(anyLayer);
                })
                .onClick((layer, v) -> {
                    onCancelCompress(layer, v);
                }, R.id.tv_transform_cancel)
                .show();
    }

    /**
     * progressText is kept in a field so later updates can reach it. The image moves down by 10%
     * of its parent's height over 2000 ms and then restarts, repeating without end.
     */
    private void setupLoadingLayer(AnyLayer anyLayer) {
        progressText = anyLayer.getView(R.id.tv_transform_progress);
        ImageView ivTransform = anyLayer.getView(R.id.iv_dialog_center);
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT,
                0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT,
                0.1f);
        animation.setDuration(2000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        ivTransform.startAnimation(animation);
    }

    private void onCancelCompress(AnyLayer layer, View v) {
        // Clearing the flag before dismissing means a pending message 2 finds compressing false
        // and writes nothing.
        compressing = false;
        layer.dismiss();
    }


    /**
     * Returns an empty list below API 21, where PdfRenderer is not available. Any exception ends
     * the loop, and the pages rendered so far are returned. Every page stays in memory at once: a
     * 1190x1684 ARGB_8888 bitmap takes 1190×1684×4 = 8,015,840 bytes, about 8 MB.
     */
    public ArrayList<Bitmap> renderPdfPages(File file) {
        int width;
        int height;
        ArrayList<Bitmap> pages = new ArrayList<>();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                PdfRenderer pdfRenderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
                PdfRenderer.Page page;
                final int pageCount = pdfRenderer.getPageCount();
                Log.e("test_sign", "图片de 张数： " + pageCount);// pdf页数
                for (int i = 0; i < pageCount; i++) {
                    page = pdfRenderer.openPage(i);
                    // Integer division: a densityDpi of 480 gives factor 1 (bitmap equals page
                    // size), 560 gives factor 2; below 256 the factor is also 1.
                    width = Math.max(1, getResources().getDisplayMetrics().densityDpi / 256) * page.getWidth();
                    height = Math.max(1, getResources().getDisplayMetrics().densityDpi / 256) * page.getHeight();

                    Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bmp);
                    // The bitmap starts transparent, and page.render draws only the page content,
                    // so this fill gives the output a white background.
                    canvas.drawColor(Color.WHITE);
                    canvas.drawBitmap(bmp, 0, 0, null);
                    // The destination rect covers the whole bitmap, so the page is scaled by the
                    // density factor computed above.
                    page.render(bmp, new Rect(0, 0, width, height), null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT);

                    pages.add(bmp);
                    page.close();
                    // Posts progress to the main thread after each page, with i counted from 0 and
                    // pageCount as the total.
                    runOnUiThread(new ProgressUpdater(PDFAllFileActivity.this, i, pageCount));
                }
                pdfRenderer.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pages;
    }


    /**
     * Called on the writer thread after the PDF is written. It builds a record with type 30 and
     * stores the absolute path in PreferenceUtil under "pdfPathNew" even if the existence check
     * below fails. The two runnables run on the main thread in posting order: the list and count
     * refresh first, then the database insert.
     */
    public final void saveCompressedFile(File pdfFile, String type, FileNameInfo fileName) {
        currentFileInfo.setCopyIndex(fileName.copyIndex);
        PDFCompressionFileInfo info = new PDFCompressionFileInfo();
        info.setType(30);
        info.setName(pdfFile.getName());
        info.setPath(pdfFile.getAbsolutePath());
        PreferenceUtil.put("pdfPathNew",pdfFile.getAbsolutePath());
        info.setCopyIndex(fileName.copyIndex);
        info.setFileType(type);
        info.setSize(pdfFile.length());
        info.setTime(PdfUtils.formatModifiedTime(pdfFile));
        info.setOriginalName(fileName.originalName);
        info.setPageCount(pageBitmaps.size());
        if (!pdfFile.exists()) {
            ToastUtils.showShort("压缩失败！");
            return;
        }
        Log.e("23414243", "saveToDatabase: " + pdfFile.getAbsolutePath());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The new record is added to allFiles only; the subsets are re-sorted but not
                // extended.
                allFiles.add(info);
                sortByDate(allFiles);
                if (currentTab == 0) {
                    adapter.a(allFiles);
                } else if (currentTab == 1) {
                    sortByDate(wechatFiles);
                    adapter.a(wechatFiles);
                } else if (currentTab == 2) {
                    sortByDate(qqFiles);
                    adapter.a(qqFiles);
                } else {
                    sortByDate(dingtalkFiles);
                    adapter.a(dingtalkFiles);
                }
                allFileCountText.setText("全部(" + allFiles.size() + ")");
                wechatFileCountText.setText("微信(" + wechatFiles.size() + ")");
                qqFileCountText.setText("QQ(" + qqFiles.size() + ")");
                dingtalkFileCountText.setText("钉钉(" + dingtalkFiles.size() + ")");
            }
        });
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                database.a();
                database.insert(info);
                database.g();
            }
        });
    }

}
