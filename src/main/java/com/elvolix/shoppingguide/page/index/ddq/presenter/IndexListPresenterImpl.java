package com.elvolix.shoppingguide.page.index.ddq.presenter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elvolix.shoppingguide.model.GoodsBean;
import com.elvolix.shoppingguide.page.index.ddq.IndexListView;
import com.elvolix.shoppingguide.ui.adapter.GoodsAdapter;
import com.elvolix.shoppingguide.util.net.ApiClient;

public class IndexListPresenterImpl implements IndexListPresenter {

    private final IndexListView view;
    private final GoodsAdapter adapter = new GoodsAdapter();
    private final View.OnClickListener toTop = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            view.getRecyclerGoodsList().scrollToPosition(0);
            view.getAppBarLayout().setExpanded(true, true);
            c(0);
        }
    };

    public IndexListPresenterImpl(IndexListView view) {
        this.view = view;
    }

    @Override
    public void a() {
        view.getRecyclerGoodsList().setAdapter(adapter);
        view.getRecyclerGoodsList().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                c(view.getLayoutManager().findFirstVisibleItemPosition());
            }
        });
    }

    @Override
    public void a(int type) {
        ApiClient.load(type == 70004 ? view.getLinearLoading() : null, view.getLinearErrorReload(),
                "goods?round=" + Uri.encode(view.getRoundBean().getRound_show()), new Runnable() {
                    @Override
                    public void run() {
                        a(70004);
                    }
                }, new ApiClient.Callback() {
                    @Override
                    public void onSuccess(Object data) throws Exception {
                        view.getSwipeLayout().setRefreshing(false);
                        adapter.setGoods(GoodsBean.listFrom(data));
                        view.getEmptyLayout().setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                        c(view.getLayoutManager().findFirstVisibleItemPosition());
                    }

                    @Override
                    public void onFailure(Exception e) {
                        view.getSwipeLayout().setRefreshing(false);
                    }
                });
    }

    /** The float button shows once the list is scrolled away from its top; its to-top goes to this list. */
    @Override
    public void c(int position) {
        view.getFloatBtnLayout().setVisibility(position > 0 ? View.VISIBLE : View.GONE);
        view.getFloatToTopLayout().setOnClickListener(toTop);
    }
}
