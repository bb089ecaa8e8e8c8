/*
 * Stand-in for the maker's base library activity (com.raldator.zh.bafenyilib), which no registry
 * serves. It keeps the library's create order; swipe-back is not served, so it does nothing here.
 */
package com.raldator.zh.bafenyilib.base;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public abstract class BFYBaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onPrepareCreate();
        setContentView(getBaseLayout());
        initBaseView(savedInstanceState);
        initAnylayerShow();
    }

    public abstract int getBaseLayout();

    public abstract void initBaseView(Bundle savedInstanceState);

    public void onPrepareCreate() {
    }

    public void initAnylayerShow() {
    }

    public void setSwipeBackEnable(boolean enable) {
    }

    public void getSwipeBackLayout() {
    }
}
