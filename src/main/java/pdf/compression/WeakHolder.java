package pdf.compression;

import java.lang.ref.WeakReference;

/**
 * viewRef is null until setTarget is called. After that, viewRef.get() returns null once the target
 * has been collected.
 */
public class WeakHolder<VIEW> {
    public WeakReference<VIEW> viewRef;

    public void setTarget( VIEW target) {
        viewRef = new WeakReference<>(target);
    }
}
