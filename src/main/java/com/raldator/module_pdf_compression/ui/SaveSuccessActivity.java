/*
 * Ends the compression flow: it shows the new file's name and lets the user open it in the PDF
 * viewer, rename it on disk, or close. The path on disk is read from preferences and the shown
 * name from the "fileName" extra; viewing and renaming both work on the path.
 */
package com.raldator.module_pdf_compression.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import pdf.compression.PdfUtils;

import java.io.File;

/**
 * Shown after a compression. The new file's path is kept under "pdfPathNew". Rename returns 1001
 * with the old and new paths; done returns 1002.
 */
public class SaveSuccessActivity extends BaseActivity {

    public TextView fileNameText;
    public EditText renameEdit;
    public String filePath;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_pdf_compression_save_success;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        PdfUtils.setupScreenView(this, findViewById(R.id.iv_screen));
        fileNameText = findViewById(R.id.tv_file_name);
        renameEdit = findViewById(R.id.et_rename);
        TextView viewText = findViewById(R.id.tv_view);
        TextView renameText = findViewById(R.id.tv_rename);
        TextView doneText = findViewById(R.id.tv_done);
        filePath = PreferenceUtil.getString("pdfPathNew", "");
        String fileName = getIntent().getStringExtra("fileName");
        fileNameText.setText(fileName);
        // The edit box starts with every ".pdf" removed from the name, e.g. "scan.pdf" becomes
        // "scan"; rename puts the extension back.
        renameEdit.setText(fileName == null ? "" : fileName.replace(".pdf", ""));
        PdfUtils.bindPressEffect(this, viewText);
        PdfUtils.bindPressEffect(this, renameText);
        PdfUtils.bindPressEffect(this, doneText);
        // The viewer gets file info rebuilt from the stored path, so it opens the file on disk
        // whatever name is shown.
        viewText.setOnClickListener(v -> startActivity(new Intent(this, PDFRenderActivity.class)
                .putExtra("scannerDoc", PdfUtils.buildFileInfo(new File(filePath)))));
        renameText.setOnClickListener(v -> rename());
        doneText.setOnClickListener(v -> {
            setResult(1002);
            finish();
        });
    }

    public final void rename() {
        String name = renameEdit.getText().toString().trim();
        if (name.isEmpty()) {
            return;
        }
        File oldFile = new File(filePath);
        // The extension is added only when missing: "scan" and "scan.pdf" both give scan.pdf, in
        // the same folder as the old file.
        File newFile = new File(oldFile.getParent(), name.endsWith(".pdf") ? name : name + ".pdf");
        // An existing target is refused before renameTo is tried, so no other file is replaced;
        // keeping the current name lands here too, since that file exists.
        if (newFile.exists() || !oldFile.renameTo(newFile)) {
            ToastUtils.showShort("重命名失败");
            return;
        }
        setResult(1001, new Intent().putExtra("pdfPath", oldFile.getAbsolutePath()).putExtra("pdfPathNew", newFile.getAbsolutePath()));
        finish();
    }
}
