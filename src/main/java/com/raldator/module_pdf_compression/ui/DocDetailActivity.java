/*
 * Shows the text of a .doc or .docx document passed as the "scannerDoc" extra and lets the user
 * copy, edit or share it. initViews binds views and listeners first, then validates the extra. A
 * missing extra just finishes the screen. A missing document also deletes its stored record and
 * posts key 21 before finishing. Editing swaps saveLayout for editLayout, and completing an edit
 * only replaces the text on screen.
 */
package com.raldator.module_pdf_compression.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.raldator.module_pdf_compression.ui.bean.PDFCompressionFileInfo;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;

import common.modules.doc.reader.DocReader;
import pdf.compression.PdfUtils;
import com.blankj.utilcode.util.UriUtils;

import h.b.l_2;

import java.io.File;

/**
 * Extends the raw BaseActivity, so presenter is untyped and stays null through the default
 * createPresenter.
 */
public class DocDetailActivity extends BaseActivity {

    public TextView titleView;
    public TextView contentText;
    public ConstraintLayout saveLayout;
    public ConstraintLayout editLayout;
    public EditText editor;

    public ImageView backButton;
    public FrameLayout copyLayout;
    public FrameLayout regulateLayout;
    public FrameLayout exportLayout;

    public ImageView closeEditButton;
    public ImageView completeEditButton;

    /**
     * Read from the intent in initViews; export reads its path later, at click time.
     */
    public PDFCompressionFileInfo fileInfo;

    @Override
    public void initViews(Bundle savedInstanceState) {

        titleView = findViewById(R.id.tvPageTitle);
        contentText = findViewById(R.id.tv_content);
        saveLayout = findViewById(R.id.csl_ocr_save);
        editLayout = findViewById(R.id.csl_ocr_edit);
        editor = findViewById(R.id.et_editor);
        backButton = findViewById(R.id.ivPageBack);
        copyLayout = findViewById(R.id.flCopyContent);
        regulateLayout = findViewById(R.id.flRegulate);
        exportLayout = findViewById(R.id.fl_export);
        closeEditButton = findViewById(R.id.iv_close_edit);
        completeEditButton = findViewById(R.id.iv_edit_complete);

        // Listeners are set before fileInfo is read, but only export uses fileInfo, and the screen
        // finishes before any click when fileInfo is missing.
        initListeners();
        fileInfo = getIntent().getParcelableExtra("scannerDoc");
        if (fileInfo == null) {
            finish();
            return;
        }

        if (!new File(fileInfo.getPath()).exists()) {
            Toast.makeText(DocDetailActivity.this, "文件不存在或者已删除", Toast.LENGTH_LONG).show();
            // drop the stored record of the missing file inside a transaction
            l_2 records = PDFCompressionFileInfo.findByPath(database, fileInfo.getPath());
            database.a();
            records.b();
            database.g();
            // Lets other open screens subscribed to EventBus react to the deleted record;
            // onCloseEvent ignores key 21.
            postEvent(21, null);
            finish();
            return;
        }

        // PdfUtils.ellipsize shortens the name for the title bar.
        titleView.setText(PdfUtils.ellipsize(fileInfo.getName()));
        // The suffix picks the reader: "a.docx" does not end with ".doc", so it reaches the second
        // branch. Any other suffix leaves both views empty. Each branch reads the document twice,
        // once for the display and once for the editor.
        if (fileInfo.getName().endsWith(".doc")) {
            contentText.setText(DocReader.readDoc(fileInfo.getPath()));
            editor.setText(DocReader.readDoc(fileInfo.getPath()));
        } else if (fileInfo.getName().endsWith(".docx")) {
            contentText.setText(DocReader.readDocx(fileInfo.getPath()));
            editor.setText(DocReader.readDocx(fileInfo.getPath()));
        }

    }

    public final void initListeners() {
        // Every tappable control gets the same press effect before its click handler is attached.
        PdfUtils.bindPressEffect(this, backButton);
        PdfUtils.bindPressEffect(this, copyLayout);
        PdfUtils.bindPressEffect(this, regulateLayout);
        PdfUtils.bindPressEffect(this, exportLayout);
        PdfUtils.bindPressEffect(this, closeEditButton);
        PdfUtils.bindPressEffect(this, completeEditButton);

        backButton.setOnClickListener(this::onBackClick);
        // copyLayout copies the text, and regulateLayout opens the editor.
        copyLayout.setOnClickListener(this::onCopyClick);
        regulateLayout.setOnClickListener(this::onStartEdit);
        exportLayout.setOnClickListener(this::onExportClick);
        closeEditButton.setOnClickListener(this::onCloseEdit);
        completeEditButton.setOnClickListener(this::onCompleteEdit);

    }

    private void onBackClick(View view) {
        finish();
    }

    private void onExportClick(View view) {
        // Shares the document on disk; text edits made on screen are not part of it.
        PdfUtils.shareFile(DocDetailActivity.this, UriUtils.file2Uri(new File(fileInfo.getPath())));
    }

    public final void onCopyClick(View view) {
        // When the clipboard service is unavailable, nothing is copied and no toast is shown.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // Copies the displayed text, which reflects the last completed edit, not unconfirmed
            // editor text.
            ClipData clipData = ClipData.newPlainText("copy", contentText.getText().toString());
            clipboard.setPrimaryClip(clipData);
            ToastUtils.showShort(R.string.pdf_compression_toast_copy_success);
        }
    }

    private void onStartEdit(View view) {
        editLayout.setVisibility(View.VISIBLE);
        saveLayout.setVisibility(View.GONE);
        // The editor already holds the document text from initViews, or the text left from an
        // earlier edit session.
        KeyboardUtils.showSoftInput(editor);
    }

    /**
     * Cancelling keeps whatever was typed in the editor, so reopening the editor shows it again
     * while contentText stays unchanged.
     */
    private void onCloseEdit(View view) {

        KeyboardUtils.hideSoftInput(this);
        editLayout.setVisibility(View.GONE);
        saveLayout.setVisibility(View.VISIBLE);
    }

    private void onCompleteEdit(View view) {
        KeyboardUtils.hideSoftInput(this);
        editLayout.setVisibility(View.GONE);
        saveLayout.setVisibility(View.VISIBLE);
        // Only the on-screen text changes; nothing is written back to the document.
        contentText.setText(editor.getText().toString());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_pdf_compression_doc_detail;
    }
}
