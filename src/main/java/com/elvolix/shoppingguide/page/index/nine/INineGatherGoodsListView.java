/*
 * Widgets of one 9.9 tag's gather list screen, as getters: the swipe layout and goods list, the
 * loading message and layout, the error reload layout and button, and the float button with its
 * count texts and to-top view.
 */
package com.elvolix.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public interface INineGatherGoodsListView {

    Activity getListActivity();
    SwipeToLoadLayout getSwipeLayout();
    RecyclerView getGoodsRecycler();
    TextView getLoadingMessage();
    RelativeLayout getFloatBtn();
    LinearLayout getFloatBtnNum();
    TextView getFloatBtnNumCurrent();
    TextView getFloatBtnNumTotal();
    LinearLayout getFloatBtnToTop();
    LinearLayout getErrorReloadLayout();
    Button getErrorReloadButton();
    LinearLayout getLoadingLayout();
}
