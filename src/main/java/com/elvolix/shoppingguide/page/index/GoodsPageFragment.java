/*
 * Shows one filtered goods list inside a tab's pager and loads it the first time the page is both
 * prepared and visible. newInstance stores the request path in the arguments. initView marks the
 * page prepared and calls lazyLoad, which acts only when isVisibleToUser and isPrepared are both
 * true. Each page drives the float button of whichever tab holds it, reached through that tab's
 * static getters. A successful load installs a fresh GoodsAdapter, and a non-null adapter is what
 * marks the page as loaded.
 */
package com.elvolix.shoppingguide.page.index;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app1311672.R;
import com.elvolix.shoppingguide.model.GoodsBean;
import com.elvolix.shoppingguide.page.index.home1.IndexHomeNewFragment;
import com.elvolix.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.elvolix.shoppingguide.ui.adapter.GoodsAdapter;
import com.elvolix.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.elvolix.shoppingguide.util.net.ApiClient;
import com.elvolix.shoppingguide.util.recycler.FloatBtnController;

/** One goods page of the home and 9.9 pagers: the goods of one filter, loaded when first shown. */
public class GoodsPageFragment extends BaseChildFragment {

    private RecyclerView recyclerGoods;
    private View linearLoading;
    private View linearErrorReload;
    private FloatBtnController floatBtn;

    /** The goods whose key (cat or nine) is value; with no key, all goods. */
    public static GoodsPageFragment newInstance(String key, String value) {
        Bundle args = new Bundle();
        // Builds the path once, with the value URL-encoded: key cat with value Men & Kids gives
        // goods?cat=Men%20%26%20Kids, and a null key gives goods whatever the value is.
        args.putString("path", key == null ? "goods" : "goods?" + key + "=" + Uri.encode(value));
        GoodsPageFragment fragment = new GoodsPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void inflateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is the base class's field; the child views are looked up here so initView can
        // use them.
        rootView = inflater.inflate(R.layout.fragment_goods_page, container, false);
        recyclerGoods = (RecyclerView) rootView.findViewById(R.id.recycler_goods);
        linearLoading = rootView.findViewById(R.id.linear_loading);
        linearErrorReload = rootView.findViewById(R.id.linear_net_error_reload);
    }

    /** Drives its tab's float button: 9.9's expands the app bar, home's counts. */
    @Override
    protected void initView() {
        recyclerGoods.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Any parent that is not IndexNineNewFragment, not only the home tab, gets home's widgets.
        floatBtn = getParentFragment() instanceof IndexNineNewFragment
                ? new FloatBtnController(recyclerGoods, IndexNineNewFragment.getFloatBtnLayout(),
                        IndexNineNewFragment.getFloatBtnToTopLayout()).withAppBar(IndexNineNewFragment.appBarLayout)
                : new FloatBtnController(recyclerGoods, IndexHomeNewFragment.getRelativeFloatBtn(),
                        IndexHomeNewFragment.getFloatBtnToTop()).withCount(IndexHomeNewFragment.getFloatBtnNum(),
                        IndexHomeNewFragment.getFloatBtnNumCurrent(), IndexHomeNewFragment.getFloatBtnNumTotal());
        // isPrepared is set only after floatBtn exists, because lazyLoad calls floatBtn.update.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void lazyLoad() {
        if (isVisibleToUser && isPrepared) {
            // Updated on every show, so the tab's shared float button follows whichever page is in
            // front.
            floatBtn.update();
            // A null adapter means no load has succeeded yet. Later shows skip the request, and a
            // failed load is tried again the next time the page is shown.
            if (recyclerGoods.getAdapter() == null) {
                loadGoods();
            }
        }
    }

    /** A push to this page reloads its goods. */
    @Override
    public void onNewIntent(Intent intent) {
        // Unlike lazyLoad, this ignores visibility and always sends the request, replacing the
        // adapter on success.
        loadGoods();
    }

    private void loadGoods() {
        // The path comes from the arguments, so it survives the fragment being recreated; the
        // Runnable repeats the same load.
        ApiClient.load(linearLoading, linearErrorReload, getArguments().getString("path"), new Runnable() {
            @Override
            public void run() {
                loadGoods();
            }
        }, new ApiClient.Callback() {
            @Override
            public void onSuccess(Object data) throws Exception {
                // A new adapter on every success replaces the whole list and keeps the adapter
                // non-null as the loaded marker.
                GoodsAdapter adapter = new GoodsAdapter();
                adapter.setGoods(GoodsBean.listFrom(data));
                recyclerGoods.setAdapter(adapter);
            }
        });
    }
}
