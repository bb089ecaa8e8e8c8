/*
 * Binds TabThreeFragment's views right after inflation and releases them on unbind. Four card
 * layouts become fields and get debounced click listeners that all call onViewClicked with the
 * tapped card; each card is also kept here so unbind can remove its listener.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

/**
 * Fills TabThreeFragment's view fields from the inflated layout and sends taps on the four cards
 * to onViewClicked.
 */
public class TabThreeFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees that and throws.
   */
  public TabThreeFragment target;

  private View viewClFunctionOne;

  private View viewClFunctionTwo;

  private View viewClFunctionThree;

  private View viewClFunctionFour;

  @UiThread
  public TabThreeFragment_ViewBinding(final TabThreeFragment target, View source) {
    this.target = target;

    View view;
    // A missing id throws IllegalStateException, with a message naming the field and the click
    // method.
    view = Utils.findRequiredView(source, R.id.cl_function_one, "field 'cl_function_one' and method 'onViewClicked'");
    // The card must be a ConstraintLayout in the layout, or the cast fails with the same
    // exception.
    target.cl_function_one = Utils.castView(view, R.id.cl_function_one, "field 'cl_function_one'", ConstraintLayout.class);
    viewClFunctionOne = view;
    // Debouncing drops rapid repeat taps; onViewClicked gets the card itself, which is how the
    // four cards share one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_function_two, "field 'cl_function_two' and method 'onViewClicked'");
    target.cl_function_two = Utils.castView(view, R.id.cl_function_two, "field 'cl_function_two'", ConstraintLayout.class);
    viewClFunctionTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_function_three, "field 'cl_function_three' and method 'onViewClicked'");
    target.cl_function_three = Utils.castView(view, R.id.cl_function_three, "field 'cl_function_three'", ConstraintLayout.class);
    viewClFunctionThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_function_four, "field 'cl_function_four' and method 'onViewClicked'");
    target.cl_function_four = Utils.castView(view, R.id.cl_function_four, "field 'cl_function_four'", ConstraintLayout.class);
    viewClFunctionFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The screen image is a field only, without a click listener.
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabThreeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared first, then listeners, so the fragment no longer holds these views in its
    // fields and the views no longer hold the fragment through their listeners.
    target.cl_function_one = null;
    target.cl_function_two = null;
    target.cl_function_three = null;
    target.cl_function_four = null;
    target.iv_screen = null;

    // Each stored card is needed here; without it the listener could not be detached once the
    // target's fields are nulled.
    viewClFunctionOne.setOnClickListener(null);
    viewClFunctionOne = null;
    viewClFunctionTwo.setOnClickListener(null);
    viewClFunctionTwo = null;
    viewClFunctionThree.setOnClickListener(null);
    viewClFunctionThree = null;
    viewClFunctionFour.setOnClickListener(null);
    viewClFunctionFour = null;
  }
}
