/*
 * Home tab widgets as getters for IndexHomePresenter: the pager and its tab strip, the category
 * grid, the search text, the sign areas, the float ad and the error layout. getFragment supplies
 * the child fragment manager that owns the pager's pages, and getHostActivity the Context for
 * strings, adapters and activities.
 */
package com.elvolix.shoppingguide.page.index.home1;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvolix.shoppingguide.ui.widget.HackyViewPager;
import com.elvolix.shoppingguide.ui.widget.MyGridView;
import com.elvolix.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface IndexHomeImpl {

    View getPlaceholder();
    LinearLayout getStrategyBase();
    LinearLayout getStrategyButton();
    Fragment getFragment();
    CustomTabLayout getTabLayout();
    LinearLayout getErrorReloadLayout();
    LinearLayout getFloatDragLayout();
    TextView getSearchRecommendView();
    RelativeLayout getSignBase();
    LinearLayout getNotSignBase();
    LinearLayout getSignLayout();
    Activity getHostActivity();
    HackyViewPager getViewPager();
    MyGridView getCategoryGrid();
    LinearLayout getFloatCloseView();
    ImageView getFloatContentImage();
}
