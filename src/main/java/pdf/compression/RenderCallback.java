package pdf.compression;

/**
 * Marker interface. WatermarkAdapter casts it to PDFRenderActivity.RenderTask.PageListener on
 * every item click.
 */
public interface RenderCallback {
}
