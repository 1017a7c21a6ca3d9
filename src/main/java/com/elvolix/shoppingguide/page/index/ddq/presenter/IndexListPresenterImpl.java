/*
 * Loads and shows the goods of one rush-buy round through a single GoodsAdapter, filtered by the
 * round's round_show. The float button controller is built in the constructor and tied to the app
 * bar, so the view must already have its list, float widgets and app bar when the presenter is
 * created. After each successful load, the empty view follows the row count and the float button
 * is updated.
 */
package com.elvolix.shoppingguide.page.index.ddq.presenter;

import android.net.Uri;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.elvolix.shoppingguide.model.GoodsBean;
import com.elvolix.shoppingguide.page.index.ddq.IndexListView;
import com.elvolix.shoppingguide.ui.adapter.GoodsAdapter;
import com.elvolix.shoppingguide.util.net.ApiClient;
import com.elvolix.shoppingguide.util.recycler.FloatBtnController;

public class IndexListPresenterImpl implements IndexListPresenter {

    private final IndexListView view;
    private final GoodsAdapter adapter = new GoodsAdapter();
    private final FloatBtnController floatBtn;

    public IndexListPresenterImpl(IndexListView view) {
        this.view = view;
        floatBtn = new FloatBtnController(view.getRecyclerGoodsList(), view.getFloatBtnLayout(),
                view.getFloatToTopLayout()).withAppBar(view.getAppBarLayout());
    }

    @Override
    public void initList() {
        view.getRecyclerGoodsList().setAdapter(adapter);
    }

    @Override
    public void loadData(int type) {
        final SwipeToLoadLayout swipeLayout = view.getSwipeLayout();
        // Only 70004 passes the loading layout; other types pass null. The round text is
        // URL-encoded into the query, and the Runnable always reloads as 70004.
        ApiClient.load(type == 70004 ? view.getLinearLoading() : null, view.getLinearErrorReload(),
                "goods?round=" + Uri.encode(view.getRoundBean().getRound_show()), new Runnable() {
                    @Override
                    public void run() {
                        loadData(70004);
                    }
                }, new ApiClient.Callback() {
                    @Override
                    public void onSuccess(Object data) throws Exception {
                        // Stops the refresh before parsing, so it ends even if listFrom throws.
                        swipeLayout.setRefreshing(false);
                        adapter.setGoods(GoodsBean.listFrom(data));
                        // Zero rows show the empty layout; any rows hide it.
                        view.getEmptyLayout().setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                        // Called after the rows change, so the float button matches the new list.
                        floatBtn.update();
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // On failure only the spinner stops; the rows shown before stay.
                        swipeLayout.setRefreshing(false);
                    }
                });
    }

    /** The float button shows once the list is scrolled away from its top; its to-top goes to this list. */
    @Override
    public void showFloatBtn(int position) {
        floatBtn.show(position);
    }
}
