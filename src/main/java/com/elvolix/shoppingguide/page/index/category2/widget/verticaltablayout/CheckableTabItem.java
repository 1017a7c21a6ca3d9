/*
 * Abstract FrameLayout base for tab items; subclasses must supply Checkable's checked-state
 * methods, since none are defined here.
 */
package com.elvolix.shoppingguide.page.index.category2.widget.verticaltablayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

public abstract class CheckableTabItem extends FrameLayout implements Checkable {

    public CheckableTabItem(Context context) {
        super(context);
    }
}
