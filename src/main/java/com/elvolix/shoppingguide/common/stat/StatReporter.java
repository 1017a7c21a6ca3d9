/*
 * Sends each event string only to the debug log through LogUtil, after a fixed class-and-method
 * prefix.
 */
package com.elvolix.shoppingguide.common.stat;

import com.elvolix.shoppingguide.util.utils.LogUtil;

/** Stand-in for the statistics service, which is outside this app: it only logs what would be reported. */
public class StatReporter {

    public static void report(String event) {
        LogUtil.d("StatReporter-report-->" + event);
    }
}
