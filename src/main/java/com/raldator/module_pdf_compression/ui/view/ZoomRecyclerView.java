package com.raldator.module_pdf_compression.ui.view;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import pdf.compression.ZoomAnimationListener;
import pdf.compression.ZoomAnimatorListener;

/**
 * A RecyclerView drawn at scale with a translation: pinch zooms between 1x and 3x, double tap
 * zooms to 2x at the tapped point and back to 1x. The translation keeps the content covering the
 * view, so no empty space shows beside it.
 */
public class ZoomRecyclerView extends RecyclerView {
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    public float scale = 1f;
    public float tranX = 0f;
    public float tranY = 0f;
    public boolean isAnimating = false;
    private boolean enableScale = false;

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public ZoomRecyclerView(Context context) {
        this(context, null);
    }

    public ZoomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (isAnimating) return false;
                float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                // The point under the fingers stays under them.
                tranX = clamp(detector.getFocusX() - (detector.getFocusX() - tranX) * newScale / scale, getWidth(), newScale);
                tranY = clamp(detector.getFocusY() - (detector.getFocusY() - tranY) * newScale / scale, getHeight(), newScale);
                scale = newScale;
                invalidate();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!isAnimating) zoomTo(scale > 1f ? 1f : DOUBLE_TAP_SCALE, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The list scrolls itself vertically; the zoomed content pans sideways, and
                // vertically only where the list cannot scroll further.
                tranX = clamp(tranX - distanceX, getWidth(), scale);
                if (!canScrollVertically(distanceY > 0 ? 1 : -1)) tranY = clamp(tranY - distanceY, getHeight(), scale);
                invalidate();
                return true;
            }
        });
    }

    public void setEnableScale(boolean enableScale) {
        this.enableScale = enableScale;
    }

    /**
     * Keeps translation t between size - size * s and 0, so the scaled content covers the view.
     */
    private static float clamp(float t, float size, float s) {
        return Math.min(0f, Math.max(size - size * s, t));
    }

    private void zoomTo(float toScale, float focusX, float focusY) {
        ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(
                PropertyValuesHolder.ofFloat("scale", scale, toScale),
                PropertyValuesHolder.ofFloat("tranX", tranX, clamp(focusX - (focusX - tranX) * toScale / scale, getWidth(), toScale)),
                PropertyValuesHolder.ofFloat("tranY", tranY, clamp(focusY - (focusY - tranY) * toScale / scale, getHeight(), toScale)));
        animator.setDuration(300);
        animator.addUpdateListener(new ZoomAnimatorListener(this));
        animator.addListener(new ZoomAnimationListener(this));
        animator.start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (enableScale) {
            scaleDetector.onTouchEvent(ev);
            gestureDetector.onTouchEvent(ev);
        }
        // Children and the list's own scrolling get the touch in unscaled content coordinates.
        MotionEvent event = MotionEvent.obtain(ev);
        Matrix matrix = new Matrix();
        matrix.setTranslate(-tranX, -tranY);
        matrix.postScale(1f / scale, 1f / scale);
        event.transform(matrix);
        boolean handled = super.dispatchTouchEvent(event);
        event.recycle();
        return handled;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(tranX, tranY);
        canvas.scale(scale, scale);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
