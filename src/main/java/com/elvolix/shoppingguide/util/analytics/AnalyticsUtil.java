/*
 * Writes each page view or event to the app log through LogUtil instead of recording it anywhere;
 * the context argument is not used.
 */
package com.elvolix.shoppingguide.util.analytics;

import android.content.Context;

import com.elvolix.shoppingguide.util.utils.LogUtil;

/** Stand-in for the analytics service, which is outside this app: it only logs what would be recorded. */
public class AnalyticsUtil {

    public static void trackPage(Context context, String page) {
        LogUtil.d("AnalyticsUtil-trackPage-->" + page);
    }

    public static void trackEvent(Context context, String index, String type, String name, String value) {
        // For example, trackEvent(c, "1", "click", "home", "x") logs
        // "AnalyticsUtil-event-->1,click,home,x".
        LogUtil.d("AnalyticsUtil-event-->" + index + "," + type + "," + name + "," + value);
    }
}
