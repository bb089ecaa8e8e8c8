/*
 * Searches shared storage for PDF and Word files whose names contain the typed text and lists
 * them. The scan runs on a worker thread that builds its own list; only the UI thread touches
 * results and the adapter. Choosing an entry either returns it to the caller or opens it,
 * depending on its extension.
 */
package com.raldator.module_pdf_compression.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.module_pdf_compression.ui.bean.PDFCompressionFileInfo;

import g.d.a.a.a.a;
import pdf.compression.PdfFileAdapter;
import pdf.compression.PdfUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Finds PDF and Word files under shared storage by name. A chosen PDF goes back to the list screen
 * with result 101 to be compressed; a chosen Word file opens DocDetailActivity. Leaving returns 1005.
 */
public class SearchActivity extends BaseActivity {

    public EditText searchEdit;
    public RecyclerView recyclerView;
    public TextView noDataText;
    public PdfFileAdapter adapter;
    /**
     * Backs the adapter and the click lookup by position; it is refilled in place and never
     * reassigned, so the adapter keeps the same list.
     */
    public ArrayList<PDFCompressionFileInfo> results = new ArrayList<>();

    @Override
    public int getLayoutRes() {
        return R.layout.activity_pdf_compression_search;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        PdfUtils.setupScreenView(this, findViewById(R.id.iv_screen));
        searchEdit = findViewById(R.id.et_search);
        recyclerView = findViewById(R.id.rc_search);
        noDataText = findViewById(R.id.tv_no_data);
        ImageView backImage = findViewById(R.id.iv_back);
        TextView searchText = findViewById(R.id.tv_search);
        PdfUtils.bindPressEffect(this, backImage);
        PdfUtils.bindPressEffect(this, searchText);
        // Any way of leaving returns 1005 unless a PDF was chosen.
        setResult(1005);
        adapter = new PdfFileAdapter(results);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The click resolves the tapped position against results, which holds what the list is
        // showing.
        adapter.a((a.f_2) (adp, v, position) -> onFileClick(results.get(position)));
        backImage.setOnClickListener(v -> finish());
        searchText.setOnClickListener(v -> search());
    }

    public final void search() {
        String input = searchEdit.getText().toString().trim();
        // Blank or whitespace-only input starts no scan.
        if (input.isEmpty()) {
            return;
        }
        // Scans off the main thread, breadth-first as the list screen does.
        new Thread(() -> {
            ArrayList<PDFCompressionFileInfo> found = new ArrayList<>();
            LinkedList<File> dirs = new LinkedList<>();
            dirs.add(Environment.getExternalStorageDirectory());
            while (!dirs.isEmpty()) {
                // listFiles returns null for folders that cannot be read, and those are skipped.
                File[] files = dirs.removeFirst().listFiles();
                if (files == null) {
                    continue;
                }
                for (File file : files) {
                    String name = file.getName();
                    if (file.isDirectory()) {
                        dirs.add(file);
                    } else if (name.contains(input) && (name.endsWith(".pdf") || name.endsWith(".doc") || name.endsWith(".docx"))) {
                        found.add(PdfUtils.buildFileInfo(file));
                    }
                }
            }
            // Results are swapped in on the UI thread; each tap starts its own scan, and whichever
            // finishes last decides what is shown.
            runOnUiThread(() -> {
                results.clear();
                results.addAll(found);
                adapter.a(results);
                noDataText.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
            });
        }).start();
    }

    public final void onFileClick(PDFCompressionFileInfo info) {
        // Checked by name alone; a Word file opens on top of this screen, so the result set in
        // initViews stays in place.
        if (info.getName().endsWith(".pdf")) {
            setResult(101, new Intent().putExtra("scannerDoc", info));
            finish();
        } else {
            startActivity(new Intent(this, DocDetailActivity.class).putExtra("scannerDoc", info));
        }
    }
}
