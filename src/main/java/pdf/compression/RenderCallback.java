package pdf.compression;

/**
 * Marker interface. WatermarkAdapter casts it to PDFRenderActivityHolder on every item
 * click.
 */
public interface RenderCallback {
}
