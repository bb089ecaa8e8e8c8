package com.raldator.module_pdf_compression.ui;

import pdf.compression.ViewTargetHolder;

import java.io.IOException;

public class SaveDocRunnable implements Runnable {
    public final RenderHandler handler;

    public SaveDocRunnable(RenderHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // Writes only while the owner screen is still active.
        boolean active = handler.owner.active;
        if (active) {
            try {
                ((ViewTargetHolder) handler.owner.presenter).writePdf(handler.owner.fileInfo.getPath());
            } catch (IOException e) {
                e.printStackTrace();
                // The failure is reported through the main-thread handler. active is then cleared
                // so later runs skip the write.
                handler.owner.renderHandler.sendEmptyMessage(RenderHandler.TYPE_SAVE_FAILED);
                handler.owner.active = false;
            }
        }
    }
}
