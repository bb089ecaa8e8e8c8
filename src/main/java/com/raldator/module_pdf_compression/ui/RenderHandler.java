/*
 * Handles PDFRenderActivity messages on the main thread. Render complete installs a
 * WatermarkAdapter over the rendered pages, enables zoom and dismisses the loading dialog. Save
 * complete starts SaveDocRunnable on a new thread, and save failed opens SaveSuccessActivity with
 * type 3 for a result. Other message codes are ignored.
 */
package com.raldator.module_pdf_compression.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import pdf.compression.WatermarkAdapter;

import per.goweii.anylayer.AnyLayer;

public class RenderHandler extends Handler {
    public final PDFRenderActivity owner;

    public RenderHandler(PDFRenderActivity owner) {
        this.owner = owner;
    }

    public static final int TYPE_RENDER_COMPLETE = 1;
    public static final int TYPE_SAVE_COMPLETE = 2;
    public static final int TYPE_SAVE_FAILED = 3;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case TYPE_RENDER_COMPLETE: {
                owner.adapter = new WatermarkAdapter(owner, owner.pages, new PDFRenderActivityHolder(this), null);
                owner.pdfRecycler.setAdapter(owner.adapter);
                owner.pdfRecycler.setEnableScale(true);
                final AnyLayer dialogLayer = owner.dialogLayer;
                // dialogLayer is null if showLoadingDialog never ran.
                if (dialogLayer != null) {
                    if (dialogLayer.isShow()) {
                        owner.dialogLayer.dismiss();
                    }
                }
            }
            break;

            case TYPE_SAVE_COMPLETE: {
                new Thread(new SaveDocRunnable(this)).start();
            }
            break;

            case TYPE_SAVE_FAILED: {
                Intent intent = new Intent(owner, SaveSuccessActivity.class);
                intent.putExtra("fileName", owner.fileInfo.getName());
                intent.putExtra("type", 3);
                // PDFRenderActivity.onActivityResult later handles the result codes from this
                // screen.
                owner.startActivityForResult(intent, 0);
            }
            break;
        }
    }
}
