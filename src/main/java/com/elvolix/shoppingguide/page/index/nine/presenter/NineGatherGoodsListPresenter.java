/*
 * Binds a goods list to its screen and fills it from the server. initList must run first, because
 * it gives the list the LinearLayoutManager that FloatBtnController casts to, and the adapter that
 * loadData later fills. loadData asks ApiClient for the goods of the intent's "intent_tag" extra.
 * The answer replaces the adapter's rows, and either outcome stops the swipe-refresh spinner.
 */
package com.elvolix.shoppingguide.page.index.nine.presenter;

import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dataoke.shoppingguide.app1311672.R;
import com.elvolix.shoppingguide.model.GoodsBean;
import com.elvolix.shoppingguide.page.index.nine.INineGatherGoodsListView;
import com.elvolix.shoppingguide.ui.adapter.GoodsAdapter;
import com.elvolix.shoppingguide.util.net.ApiClient;
import com.elvolix.shoppingguide.util.recycler.FloatBtnController;

public class NineGatherGoodsListPresenter implements INineGatherGoodsListPresenter {

    private final INineGatherGoodsListView view;
    /**
     * This is the only adapter the list gets, and each answer replaces its goods rather than
     * adding to them.
     */
    private final GoodsAdapter adapter = new GoodsAdapter();

    public NineGatherGoodsListPresenter(INineGatherGoodsListView view) {
        this.view = view;
    }

    /** While the list scrolls the float button counts "current/total"; at rest it offers the way to the top. */
    @Override
    public void initList() {
        RecyclerView recycler = view.getGoodsRecycler();
        recycler.setLayoutManager(new LinearLayoutManager(view.getListActivity()));
        recycler.setAdapter(adapter);
        new FloatBtnController(recycler, view.getFloatBtn(), view.getFloatBtnToTop())
                .withCount(view.getFloatBtnNum(), view.getFloatBtnNumCurrent(), view.getFloatBtnNumTotal());
    }

    @Override
    public void loadData(int type) {
        // Only type 70002 sets the loading message and, in the load call below, passes the loading
        // layout; any other type loads behind the current rows with no loading view.
        if (type == 70002) {
            view.getLoadingMessage().setText(R.string.loading_message);
        }
        // The tag is URL-encoded into the query, so a tag containing spaces or "&" stays one
        // parameter value.
        String tag = view.getListActivity().getIntent().getStringExtra("intent_tag");
        ApiClient.load(type == 70002 ? view.getLoadingLayout() : null, view.getErrorReloadLayout(),
                "goods?nine=" + Uri.encode(tag), new Runnable() {
                    @Override
                    public void run() {
                        // A reload from the error view always passes 70002, so it shows the
                        // loading layout again.
                        loadData(70002);
                    }
                }, new ApiClient.Callback() {
                    @Override
                    public void onSuccess(Object data) throws Exception {
                        // The spinner is stopped in both paths, so a pull-to-refresh never stays
                        // spinning after an answer or an error.
                        view.getSwipeLayout().setRefreshing(false);
                        adapter.setGoods(GoodsBean.listFrom(data));
                    }

                    @Override
                    public void onFailure(Exception e) {
                        view.getSwipeLayout().setRefreshing(false);
                    }
                });
    }
}
