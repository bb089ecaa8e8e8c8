package com.vr9.cv62.tvl;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // blankj's utilities (toasts, app name, file Uris) read the application from Utils
        Utils.init(this);
    }
}
