/*
 * Empty marker interface; it is the type that ViewTargetHolder holds weakly.
 */
package pdf.compression;

public interface ViewTarget {
}
