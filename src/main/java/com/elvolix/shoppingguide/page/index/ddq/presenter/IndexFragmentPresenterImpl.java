/*
 * Fetches the rounds list and rebuilds the rush-buy pager from it, with one
 * IndexDdqNewListFragment per round, titled by its round_show.
 */
package com.elvolix.shoppingguide.page.index.ddq.presenter;

import com.elvolix.shoppingguide.model.RushBuyRoundBean;
import com.elvolix.shoppingguide.page.index.ddq.IndexDdqNewListFragment;
import com.elvolix.shoppingguide.page.index.ddq.IndexFragmentView;
import com.elvolix.shoppingguide.ui.adapter.PagesAdapter;
import com.elvolix.shoppingguide.util.net.ApiClient;

import org.json.JSONArray;

public class IndexFragmentPresenterImpl implements IndexFragmentPresenter {

    private final IndexFragmentView view;

    public IndexFragmentPresenterImpl(IndexFragmentView view) {
        this.view = view;
    }

    @Override
    public void loadRounds() {
        ApiClient.load(view.getLinearLoading(), view.getLinearErrorReload(), "rounds", new Runnable() {
            @Override
            public void run() {
                loadRounds();
            }
        }, new ApiClient.Callback() {
            @Override
            public void onSuccess(Object data) throws Exception {
                // The answer must be a JSONArray of objects that each have round_show; a missing
                // key throws, and then no pager is set.
                JSONArray rounds = (JSONArray) data;
                // A new PagesAdapter on every success, so a retry replaces the pages instead of
                // adding to them.
                PagesAdapter pages = new PagesAdapter(view.getSupportFragmentManager());
                for (int i = 0; i < rounds.length(); i++) {
                    RushBuyRoundBean round = new RushBuyRoundBean();
                    round.setRound_show(rounds.getJSONObject(i).getString("round_show"));
                    // Each page gets its round and its index i, in the answer's order.
                    pages.addPage(round.getRound_show(), IndexDdqNewListFragment.newInstance(round, i));
                }
                view.getViewPager().setAdapter(pages);
                // The indicator is linked after the adapter is set, so it takes its tabs from the
                // new pages.
                view.getRecIndicator().setupWithViewPager(view.getViewPager());
            }
        });
    }
}
