/*
 * Contract through which IndexListPresenterImpl, constructed with an IndexDdqNewListFragment,
 * reaches its recycler, layout manager, swipe layout, round data and status views. The list
 * fragment answers the floating-button, coordinator and app bar getters from IndexDdqNewFragment's
 * static fields, so those can return null.
 */
package com.elvolix.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.elvolix.shoppingguide.model.RushBuyRoundBean;
import com.elvolix.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface IndexListView {

    Activity getActivity();
    BetterRecyclerView getRecyclerGoodsList();

    RushBuyRoundBean getRoundBean();
    /**
     * The list fragment returns null for both texts.
     */
    String getHeaderText();
    String getFooterText();

    SwipeToLoadLayout getSwipeLayout();
    LinearLayoutManager getLayoutManager();
    RelativeLayout getEmptyLayout();
    RelativeLayout getFloatBtnLayout();
    LinearLayout getFloatBtnNumLayout();
    LinearLayout getFloatToTopLayout();
    CoordinatorLayout getCoordinatorLayout();
    /**
     * Returns the parent's shared app bar, so every list page sees the same instance.
     */
    AppBarLayout getAppBarLayout();
    LinearLayout getLinearLoading();
    LinearLayout getLinearErrorReload();
    Button getBtnErrorReload();

}
