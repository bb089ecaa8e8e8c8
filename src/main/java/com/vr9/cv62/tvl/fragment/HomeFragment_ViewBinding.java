/*
 * Binds HomeFragment's views right after inflation and undoes it when the view goes away. The
 * constructor fills the fragment's fields and wires the three tiles, keeping each tile so unbind
 * can take its listener off again; unbind then nulls every field it set.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

/**
 * Fills HomeFragment's view fields from the inflated layout and sends taps on the three tiles to
 * onViewClicked.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a second unbind call is detected.
   */
  public HomeFragment target;

  /**
   * Kept only so unbind can remove the listener from this tile, as are the two below.
   */
  private View viewIvTabOne;

  private View viewIvBottomOne;

  private View viewIvBottomTwo;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming this field and method when the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_tab_one, "field 'iv_tab_one' and method 'onViewClicked'");
    // castView throws the same way if the view is not an ImageView.
    target.iv_tab_one = Utils.castView(view, R.id.iv_tab_one, "field 'iv_tab_one'", ImageView.class);
    viewIvTabOne = view;
    // The debouncing listener drops rapid repeat taps before doClick runs, and every tile ends in
    // the same onViewClicked, which receives the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bottom_one, "field 'iv_bottom_one' and method 'onViewClicked'");
    target.iv_bottom_one = Utils.castView(view, R.id.iv_bottom_one, "field 'iv_bottom_one'", ImageView.class);
    viewIvBottomOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bottom_two, "field 'iv_bottom_two' and method 'onViewClicked'");
    target.iv_bottom_two = Utils.castView(view, R.id.iv_bottom_two, "field 'iv_bottom_two'", ImageView.class);
    viewIvBottomTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four are bound as fields only, with no listener.
    target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
    target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    target.tv_app_name = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tv_app_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second call fails here, so unbind may run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_tab_one = null;
    target.iv_bottom_one = null;
    target.iv_bottom_two = null;
    target.tv_day = null;
    target.tv_month = null;
    target.iv_screen = null;
    target.tv_app_name = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views stop
    // referencing the fragment.
    viewIvTabOne.setOnClickListener(null);
    viewIvTabOne = null;
    viewIvBottomOne.setOnClickListener(null);
    viewIvBottomOne = null;
    viewIvBottomTwo.setOnClickListener(null);
    viewIvBottomTwo = null;
  }
}
