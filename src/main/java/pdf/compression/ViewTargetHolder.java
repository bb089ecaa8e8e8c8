package pdf.compression;

/**
 * Holds the target weakly from construction, so the holder does not keep it alive.
 */
public class ViewTargetHolder extends WeakHolder<ViewTarget> {

    public ViewTargetHolder(ViewTarget target) {
        setTarget(target);
    }
}
