/*
 * Converts dp to px with the system display density and rounds to the nearest pixel, so 3 dp at
 * density 1.5 gives 4.5 + 0.5, truncated to 5 px.
 */
package com.elvolix.shoppingguide.util.utils;

import android.content.res.Resources;

public class DensityUtil {

    public static int dp2px(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }
}
