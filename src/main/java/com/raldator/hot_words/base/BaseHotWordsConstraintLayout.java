/*
 * Base for custom views that carry their own layout and share the app's rapid-click check.
 */
package com.raldator.hot_words.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import hotwords.ClickThrottle;

/**
 * ConstraintLayout that inflates the layout given by getLayout() into itself.
 */
public abstract class BaseHotWordsConstraintLayout extends ConstraintLayout {

    public BaseHotWordsConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // getLayout runs here, inside the constructor, before any subclass field is initialised,
        // so it must return a constant.
        LayoutInflater.from(context).inflate(getLayout(), this, true);
    }

    public abstract int getLayout();

    public boolean isFastClick() {
        return ClickThrottle.isRapidClick();
    }
}
