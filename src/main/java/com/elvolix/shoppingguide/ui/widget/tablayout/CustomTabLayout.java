/*
 * Registers itself as its own tab-selection listener, so every change of selection resizes the tab
 * text and scrolls the strip. The sizes are kept in fields and applied to each tab when it is
 * added, when the selection changes and whenever the sizes are set again.
 */
package com.elvolix.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

/** A tab strip that follows a pager, with the text sizes of the selected and the other tabs. */
public class CustomTabLayout extends TabLayout implements TabLayout.OnTabSelectedListener {

    /**
     * Sizes are in sp and both default to 14, so every tab looks the same until setTabTextSize is
     * called.
     */
    private float selectedTextSize = 14f;
    private float unselectedTextSize = 14f;
    private int scrollOffset;

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnTabSelectedListener(this);
    }

    public void setTabTextSize(float selected, float unselected) {
        selectedTextSize = selected;
        unselectedTextSize = unselected;
        // This applies the sizes to the tabs that already exist; tabs added later get them in
        // addTab.
        for (int i = 0; i < getTabCount(); i++) {
            applyTextSize(getTabAt(i));
        }
    }

    /** Where the selected tab is scrolled to: this many pixels from the start of the strip. */
    public void setScrollOffset(int px) {
        scrollOffset = px;
    }

    @Override
    public void addTab(Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        applyTextSize(tab);
    }

    @Override
    public void onTabSelected(Tab tab) {
        applyTextSize(tab);
        // The TabLayout's first child is the strip that holds the tab views, and the bounds check
        // skips a tab whose view the strip does not hold.
        ViewGroup strip = (ViewGroup) getChildAt(0);
        if (strip != null && tab.getPosition() < strip.getChildCount()) {
            // For example, a tab whose left edge is at 300 px with an offset of 100 scrolls the
            // strip to 200, and a left edge at 60 is clamped to 0.
            smoothScrollTo(Math.max(0, strip.getChildAt(tab.getPosition()).getLeft() - scrollOffset), 0);
        }
    }

    @Override
    public void onTabUnselected(Tab tab) {
        applyTextSize(tab);
    }

    @Override
    public void onTabReselected(Tab tab) {
    }

    private void applyTextSize(Tab tab) {
        // Walks the tab view's children and sizes every TextView among them; a null tab or a null
        // view leaves nothing to size.
        ViewGroup tabView = tab == null ? null : (ViewGroup) tab.view;
        for (int i = 0; tabView != null && i < tabView.getChildCount(); i++) {
            if (tabView.getChildAt(i) instanceof TextView) {
                ((TextView) tabView.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_SP,
                        tab.isSelected() ? selectedTextSize : unselectedTextSize);
            }
        }
    }
}
