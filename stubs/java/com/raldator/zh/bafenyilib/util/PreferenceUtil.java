/*
 * Stand-in for the maker's base library preferences helper (com.raldator.zh.bafenyilib), which no
 * registry serves: plain SharedPreferences of the app.
 */
package com.raldator.zh.bafenyilib.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

public class PreferenceUtil {

    private static SharedPreferences preferences() {
        return Utils.getApp().getSharedPreferences("bafenyi_preferences", Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        preferences().edit().putString(key, String.valueOf(value)).apply();
    }

    public static String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }
}
