/*
 * Binds TabTwoFragment's four image fields to views found by id in the source view, and clears
 * them again in unbind. The constructor fills the fields, and unbind sets each one to null and
 * drops the target reference.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class TabTwoFragment_ViewBinding implements Unbinder {
  public TabTwoFragment target;

  @UiThread
  public TabTwoFragment_ViewBinding(TabTwoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not an
    // ImageView, so a layout change shows up as soon as the fragment is bound.
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    target.iv_top = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'iv_top'", ImageView.class);
    target.iv_btn_one = Utils.findRequiredViewAsType(source, R.id.iv_btn_one, "field 'iv_btn_one'", ImageView.class);
    target.iv_btn_two = Utils.findRequiredViewAsType(source, R.id.iv_btn_two, "field 'iv_btn_two'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabTwoFragment target = this.target;
    // A second unbind finds target already null and throws, so unbind may be called only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_screen = null;
    target.iv_top = null;
    target.iv_btn_one = null;
    target.iv_btn_two = null;
  }
}
