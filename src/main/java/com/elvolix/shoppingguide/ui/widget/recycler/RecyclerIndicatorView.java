/*
 * Adds no code of its own: the text sizes and the scroll to the selected tab come from
 * CustomTabLayout, and only the XML constructor exists.
 */
package com.elvolix.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.util.AttributeSet;

import com.elvolix.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/** The rush-buy rounds' tab strip: a CustomTabLayout that follows the rounds' pager. */
public class RecyclerIndicatorView extends CustomTabLayout {

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
