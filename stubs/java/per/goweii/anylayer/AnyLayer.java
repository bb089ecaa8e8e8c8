/*
 * Stand-in for AnyLayer (per.goweii.anylayer, a dialog/overlay library that no registry serves).
 * A layer is an overlay added over the activity's content (android.R.id.content): a full-size
 * background view and the inflated content view at the given gravity.
 */
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects settings through chained calls and builds nothing until show(), which adds a full-size
 * frame to the activity's content holding a click-catching background and the inflated content at
 * the chosen gravity, wires the dismiss ids, click listeners and back key, then runs the binders
 * and the in-animation. Calling show() again while shown does nothing; dismiss() detaches the
 * frame at once and, with an out animator, lets it play in the parent's overlay, after which
 * show() builds a fresh layer.
 */
public class AnyLayer {

    private final Activity activity;
    private int contentViewId;
    private boolean cancelableOnTouchOutside = true;
    private boolean cancelableOnClickKeyBack = true;
    private int backgroundColor = Color.TRANSPARENT;
    private int backgroundResource;
    private int gravity = Gravity.CENTER;
    private LayerManager.IAnim contentAnim;
    private final List<LayerManager.IDataBinder> binders = new ArrayList<>();
    private final List<int[]> dismissIds = new ArrayList<>();
    private final List<LayerManager.OnLayerClickListener> clickListeners = new ArrayList<>();
    private final List<int[]> clickIds = new ArrayList<>();

    private FrameLayout layerView;
    private View content;

    private AnyLayer(Activity activity) {
        this.activity = activity;
    }

    public static AnyLayer with(Activity activity) {
        return new AnyLayer(activity);
    }

    public AnyLayer contentView(int layoutId) {
        contentViewId = layoutId;
        return this;
    }

    public AnyLayer cancelableOnTouchOutside(boolean cancelable) {
        cancelableOnTouchOutside = cancelable;
        return this;
    }

    public AnyLayer cancelableOnClickKeyBack(boolean cancelable) {
        cancelableOnClickKeyBack = cancelable;
        return this;
    }

    public AnyLayer backgroundColorInt(int color) {
        backgroundColor = color;
        return this;
    }

    public AnyLayer backgroundResource(int resId) {
        backgroundResource = resId;
        return this;
    }

    public AnyLayer gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public AnyLayer contentAnim(LayerManager.IAnim anim) {
        contentAnim = anim;
        return this;
    }

    public AnyLayer bindData(LayerManager.IDataBinder binder) {
        binders.add(binder);
        return this;
    }

    public AnyLayer onClickToDismiss(int... viewIds) {
        dismissIds.add(viewIds);
        return this;
    }

    public AnyLayer onClick(LayerManager.OnLayerClickListener listener, int... viewIds) {
        clickListeners.add(listener);
        clickIds.add(viewIds);
        return this;
    }

    public void show() {
        if (layerView != null) return;
        ViewGroup parent = activity.findViewById(android.R.id.content);
        layerView = new FrameLayout(activity);
        View background = new View(activity);
        if (backgroundResource != 0) {
            background.setBackgroundResource(backgroundResource);
        } else {
            background.setBackgroundColor(backgroundColor);
        }
        // The background takes every touch outside the content, so nothing below gets it.
        background.setOnClickListener(v -> {
            if (cancelableOnTouchOutside) dismiss();
        });
        layerView.addView(background, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content = LayoutInflater.from(activity).inflate(contentViewId, layerView, false);
        ((FrameLayout.LayoutParams) content.getLayoutParams()).gravity = gravity;
        // Touches on the content are not touches outside.
        content.setClickable(true);
        layerView.addView(content);
        layerView.setFocusableInTouchMode(true);
        layerView.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) return false;
            if (event.getAction() == KeyEvent.ACTION_UP && cancelableOnClickKeyBack) dismiss();
            return true;
        });
        parent.addView(layerView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layerView.requestFocus();
        for (int[] ids : dismissIds) {
            for (int id : ids) content.findViewById(id).setOnClickListener(v -> dismiss());
        }
        for (int i = 0; i < clickIds.size(); i++) {
            LayerManager.OnLayerClickListener listener = clickListeners.get(i);
            for (int id : clickIds.get(i)) content.findViewById(id).setOnClickListener(v -> listener.onClick(this, v));
        }
        for (LayerManager.IDataBinder binder : binders) binder.bind(this);
        if (contentAnim != null) {
            Animator in = contentAnim.inAnim(content);
            if (in != null) in.start();
        }
    }

    /**
     * The layer leaves the view tree at once. With an out animator it is drawn in the parent's
     * overlay (seen, not touchable) until the animation ends.
     */
    public void dismiss() {
        if (layerView == null) return;
        FrameLayout layer = layerView;
        layerView = null;
        ViewGroup parent = (ViewGroup) layer.getParent();
        Animator out = contentAnim == null ? null : contentAnim.outAnim(content);
        parent.removeView(layer);
        if (out != null) {
            parent.getOverlay().add(layer);
            out.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    parent.getOverlay().remove(layer);
                }
            });
            out.start();
        }
    }

    public boolean isShow() {
        return layerView != null;
    }

    public <V extends View> V getView(int viewId) {
        return content == null ? null : content.findViewById(viewId);
    }
}
