/*
 * Stand-in for AnyLayer's LayerManager (per.goweii.anylayer, a dialog/overlay library that no
 * registry serves): the callback types a layer takes.
 */
package per.goweii.anylayer;

import android.animation.Animator;
import android.view.View;

public final class LayerManager {

    /** Builds the animators for the layer's content when it shows and when it is dismissed. */
    public interface IAnim {
        Animator inAnim(View target);

        Animator outAnim(View target);
    }

    /** Fills the shown layer's views; every binder runs, in order, when the layer shows. */
    public interface IDataBinder {
        void bind(AnyLayer anyLayer);
    }

    /** A click on one of the layer's views. */
    public interface OnLayerClickListener {
        void onClick(AnyLayer anyLayer, View v);
    }
}
