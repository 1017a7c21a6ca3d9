/*
 * Holds the app's jump to the system wireless settings screen, which ApiClient's error view opens
 * from its settings link.
 */
package com.elvolix.shoppingguide.util.intent;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class IntentJumper {

    /** Opens the system network settings. */
    public static void goNetSetting(Context context) {
        context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
