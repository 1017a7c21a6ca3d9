/*
 * Runs the favorites screen. It owns one GoodsAdapter for the screen's whole life, checks login
 * before every load and fetches the user's favorites through ApiClient. A Favorites callback fills
 * the adapter and recounts all and invalid rows after a load. A delete's answer goes through the
 * same callback and is parsed as a goods list, so the screen shows what the server answers rather
 * than a locally edited list. Besides the adapter, manageMode is the only state; setManageMode
 * keeps it, the adapter and the select bar in step.
 */
package com.elvolix.shoppingguide.page.favorite.presenter;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1311672.R;
import com.elvolix.shoppingguide.model.GoodsBean;
import com.elvolix.shoppingguide.page.favorite.CollectView;
import com.elvolix.shoppingguide.page.personal.login.UserLoginActivity;
import com.elvolix.shoppingguide.ui.adapter.GoodsAdapter;
import com.elvolix.shoppingguide.util.net.ApiClient;
import com.elvolix.shoppingguide.util.utils.LoginChecker;

import java.util.List;

public class CollectPresenterImpl implements CollectPresenter {

    private final CollectView view;
    private final GoodsAdapter adapter = new GoodsAdapter();
    /**
     * Mirrors the adapter's manage mode; only setManageMode writes it, and the manage button flips
     * it.
     */
    private boolean manageMode;

    public CollectPresenterImpl(CollectView view) {
        this.view = view;
    }

    @Override
    public void init() {
        view.getGoodsListView().setLayoutManager(new LinearLayoutManager(view.getHostActivity()));
        // The same adapter stays attached; each load replaces its goods, not the adapter.
        view.getGoodsListView().setAdapter(adapter);
        view.getCollectManageLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setManageMode(!manageMode);
            }
        });
        view.getCollectAllCheckBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first argument is false here and true for the invalid checkbox. The checked
                // state is read after the click has already toggled it, so it is the new state.
                adapter.setSelected(false, view.getCollectAllCheckBox().isChecked());
            }
        });
        view.getCollectInvalidCheckBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.setSelected(true, view.getCollectInvalidCheckBox().isChecked());
            }
        });
        view.getCollectDeleteLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelected();
            }
        });
        view.getNotLoginLayout().findViewById(R.id.btn_to_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing in this class reloads after login; getData must be called again to leave
                // the not-logged-in state.
                view.getHostActivity().startActivity(new Intent(view.getHostActivity(), UserLoginActivity.class));
            }
        });
    }

    @Override
    public void getData(final int type) {
        // Login is checked on every call, so a retry or refresh after logging out falls back to
        // the not-logged-in view.
        boolean login = LoginChecker.isLogin(view.getHostActivity());
        view.getNotLoginLayout().setVisibility(login ? View.GONE : View.VISIBLE);
        view.getSwipeToLoadLayout().setVisibility(login ? View.VISIBLE : View.GONE);
        view.getCollectManageLayout().setVisibility(login ? View.VISIBLE : View.GONE);
        if (!login) {
            // Leaving manage mode clears both checkboxes and hides the select bar; the invalid bar
            // is hidden because there is nothing to count.
            setManageMode(false);
            view.getInvalidBaseLayout().setVisibility(View.GONE);
            return;
        }
        // Only 70002 sets the loading message and passes the loading layout; 70001 passes null in
        // its place.
        if (type == 70002) {
            view.getLoadingMessageText().setText(R.string.loading_message);
        }
        // The user name is URL-encoded so a space or & cannot break the query. The Runnable,
        // passed alongside the error-reload layout, always reloads as 70002, which also re-checks
        // login.
        ApiClient.load(type == 70002 ? view.getLoadingLayout() : null, view.getErrorReloadLayout(),
                "favorites?user=" + Uri.encode(LoginChecker.getUserName(view.getHostActivity())), new Runnable() {
                    @Override
                    public void run() {
                        getData(70002);
                    }
                }, new Favorites());
    }

    private void deleteSelected() {
        List<String> ids = adapter.getSelectedIds();
        // An empty selection returns early, so no request with an empty ids value is ever sent.
        if (ids.isEmpty()) {
            return;
        }
        // The ids are joined with commas and encoded as one value, so ids a and b become a%2Cb.
        // Manage mode stays on after the request.
        ApiClient.post(view.getHostActivity(), "favorites/delete?user="
                + Uri.encode(LoginChecker.getUserName(view.getHostActivity()))
                + "&ids=" + Uri.encode(TextUtils.join(",", ids)), new Favorites());
    }

    /**
     * Every switch unchecks both select checkboxes, so neither mode starts with a stale checked
     * box.
     */
    private void setManageMode(boolean on) {
        manageMode = on;
        adapter.setManageMode(on);
        view.getCollectAllCheckBox().setChecked(false);
        view.getCollectInvalidCheckBox().setChecked(false);
        view.getCollectManageText().setText(on ? R.string.collect_manage_done : R.string.collect_manage);
        view.getAllBaseLayout().setVisibility(on ? View.VISIBLE : View.GONE);
        view.getInvalidCbxLayout().setVisibility(on ? View.VISIBLE : View.GONE);
    }

    /** Shows a favorites answer: the rows, how many, and how many of them are invalid. */
    private class Favorites extends ApiClient.Callback {
        /**
         * Read once when the callback is built, which happens on each getData or delete call.
         */
        private final SwipeToLoadLayout swipeLayout = view.getSwipeToLoadLayout();

        @Override
        public void onSuccess(Object data) throws Exception {
            // Stops any pull-to-refresh spinner before parsing, so it stops even if listFrom
            // throws.
            swipeLayout.setRefreshing(false);
            adapter.setGoods(GoodsBean.listFrom(data));
            // A new list makes earlier select-all states meaningless, so both checkboxes are
            // cleared.
            view.getCollectAllCheckBox().setChecked(false);
            view.getCollectInvalidCheckBox().setChecked(false);
            // Counts rows whose valid is false. With 5 rows and 2 marked invalid, the texts show 5
            // and 2, and the invalid bar appears only when the count is above 0.
            int invalid = 0;
            for (GoodsBean bean : adapter.getGoods()) {
                invalid += bean.isValid() ? 0 : 1;
            }
            view.getCollectAllNumText().setText(String.valueOf(adapter.getItemCount()));
            view.getCollectInvalidNumText().setText(String.valueOf(invalid));
            view.getInvalidBaseLayout().setVisibility(invalid > 0 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onFailure(Exception e) {
            // A failure only stops the spinner; the goods and counts shown before stay.
            swipeLayout.setRefreshing(false);
        }
    }
}
