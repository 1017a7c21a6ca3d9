/*
 * Contract through which IndexFragmentPresenterImpl, constructed with an IndexDdqNewFragment,
 * reaches its activity, a fragment manager, and its tab, pager, loading and network-error views.
 */
package com.elvolix.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvolix.shoppingguide.ui.widget.HackyViewPager;
import com.elvolix.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

public interface IndexFragmentView {

    Activity getActivity();
    FragmentManager getSupportFragmentManager();
    RelativeLayout getRelativeTabBac();
    RecyclerIndicatorView getRecIndicator();
    HackyViewPager getViewPager();
    LinearLayout getLinearLoading();
    LinearLayout getLinearErrorReload();
    Button getBtnErrorReload();
}
