/*
 * Wraps a RenderHandler so it can be handed to WatermarkAdapter as a RenderCallback.
 */
package com.raldator.module_pdf_compression.ui;

import pdf.compression.RenderCallback;

public class PDFRenderActivityHolder implements RenderCallback {
    public final RenderHandler handler;

    public PDFRenderActivityHolder(RenderHandler handler) {
        this.handler = handler;
    }
}
