package pdf.compression;

import java.lang.ref.WeakReference;

/**
 * ref is null until setTarget is called. After that, ref.get() returns null once the target has
 * been collected.
 */
public class WeakHolder<VIEW> {
    public WeakReference<VIEW> ref;

    public void setTarget( VIEW target) {
        ref = new WeakReference<>(target);
    }
}
