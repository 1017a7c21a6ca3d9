/*
 * Wraps android.util.Log at four levels with a fixed tag and no filtering of its own. The method
 * named log writes at info level.
 */
package com.elvolix.shoppingguide.util.utils;

import android.util.Log;

/** The app's log: every level writes to android.util.Log under one tag. */
public class LogUtil {

    private static final String TAG = "ShoppingGuide";

    public static void v(String msg) {
        Log.v(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }
}
