package com.elvolix.shoppingguide.page.index.nine.presenter;

import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dataoke.shoppingguide.app1311672.R;
import com.elvolix.shoppingguide.model.GoodsBean;
import com.elvolix.shoppingguide.page.index.nine.INineGatherGoodsListView;
import com.elvolix.shoppingguide.ui.adapter.GoodsAdapter;
import com.elvolix.shoppingguide.util.net.ApiClient;

public class NineGatherGoodsListPresenter implements INineGatherGoodsListPresenter {

    private final INineGatherGoodsListView view;
    private final GoodsAdapter adapter = new GoodsAdapter();
    private LinearLayoutManager layoutManager;

    public NineGatherGoodsListPresenter(INineGatherGoodsListView view) {
        this.view = view;
    }

    /** While the list scrolls the float button counts "current/total"; at rest it offers the way to the top. */
    @Override
    public void initList() {
        final RecyclerView recycler = view.getGoodsRecycler();
        layoutManager = new LinearLayoutManager(view.getListActivity());
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                boolean scrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
                view.getFloatBtnNum().setVisibility(scrolling ? View.VISIBLE : View.GONE);
                view.getFloatBtnToTop().setVisibility(scrolling ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                view.getFloatBtn().setVisibility(
                        layoutManager.findFirstVisibleItemPosition() > 0 ? View.VISIBLE : View.GONE);
                view.getFloatBtnNumCurrent().setText(String.valueOf(layoutManager.findLastVisibleItemPosition() + 1));
                view.getFloatBtnNumTotal().setText(String.valueOf(adapter.getItemCount()));
            }
        });
        view.getFloatBtnToTop().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recycler.scrollToPosition(0);
                view.getFloatBtn().setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void loadData(int type) {
        if (type == 70002) {
            view.getLoadingMessage().setText(R.string.loading_message);
        }
        String tag = view.getListActivity().getIntent().getStringExtra("intent_tag");
        ApiClient.load(type == 70002 ? view.getLoadingLayout() : null, view.getErrorReloadLayout(),
                "goods?nine=" + Uri.encode(tag), new Runnable() {
                    @Override
                    public void run() {
                        loadData(70002);
                    }
                }, new ApiClient.Callback() {
                    @Override
                    public void onSuccess(Object data) throws Exception {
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
