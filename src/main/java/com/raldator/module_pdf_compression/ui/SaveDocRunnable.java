/*
 * Background task that writes the document at fileInfo's path through the activity's presenter,
 * but only while the activity is still active. An IOException sends TYPE_SAVE_FAILED and clears
 * active so later runs skip. A successful write sends no message.
 */
package com.raldator.module_pdf_compression.ui;

import java.io.IOException;

public class SaveDocRunnable implements Runnable {
    public final RenderHandler handler;

    public SaveDocRunnable(RenderHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (handler.owner.active) {
            try {
                handler.owner.presenter.writePdf(handler.owner.fileInfo.getPath());
            } catch (IOException e) {
                e.printStackTrace();
                handler.owner.renderHandler.sendEmptyMessage(RenderHandler.TYPE_SAVE_FAILED);
                handler.owner.active = false;
            }
        }
    }
}
