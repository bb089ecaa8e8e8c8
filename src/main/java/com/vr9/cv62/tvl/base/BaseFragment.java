/*
 * Base for the tab fragments: it ties ButterKnife binding to the view's lifetime and offers
 * helpers for status-bar spacing, press scaling, click throttling and click wiring.
 */
package com.vr9.cv62.tvl.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.BarUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import hotwords.ClickThrottle;
import hotwords.PressScaleListener;

/**
 * Inflates getLayoutId(), binds the subclass's views through its _ViewBinding, then calls
 * finishCreateView.
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract void finishCreateView(Bundle state);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before finishCreateView so the subclass's fields are already set when it
        // runs.
        unbinder = ButterKnife.bind(this, view);
        finishCreateView(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and listeners; an unbinder that was already cleared throws
        // IllegalStateException.
        unbinder.unbind();
    }

    /**
     * Makes the view as tall as the status bar, so the content starts below it.
     */
    public void setStatusHeight(View view) {
        // The view must already sit in a layout, since getLayoutParams is null for a view without
        // parameters.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = BarUtils.getStatusBarHeight();
        view.setLayoutParams(params);
    }

    public void addScaleTouch(View view) {
        view.setOnTouchListener(new PressScaleListener());
    }

    public boolean isFastClick() {
        return ClickThrottle.isRapidClick();
    }

    public void addClick(int[] ids, View.OnClickListener listener) {
        for (int id : ids) {
            // Each id must exist in this fragment's view; requireView throws when no view has been
            // created.
            requireView().findViewById(id).setOnClickListener(listener);
        }
    }
}
