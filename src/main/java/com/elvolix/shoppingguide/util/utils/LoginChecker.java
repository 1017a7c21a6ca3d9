/*
 * Reads and writes a single preference key. A user counts as logged in while the stored name is
 * non-empty, and nothing here ever removes that name.
 */
package com.elvolix.shoppingguide.util.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The logged-in user, kept by the login screen in the app's preferences. */
public class LoginChecker {

    private static final String PREFS = "user";
    private static final String KEY_NAME = "user_name";

    public static boolean isLogin(Context context) {
        return getUserName(context).length() > 0;
    }

    public static String getUserName(Context context) {
        return prefs(context).getString(KEY_NAME, "");
    }

    public static void setUserName(Context context, String name) {
        prefs(context).edit().putString(KEY_NAME, name).apply();
    }

    private static SharedPreferences prefs(Context context) {
        // Going through the application context means that every caller's context reaches the same
        // private "user" preferences file.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
