/*
 * Drives the home tab. Its pager's first page shows all goods, and the other pages come from the
 * server's categories. It also shows the recommended search keyword, the sign area and the float
 * ad, and opens URLs. initPages creates pages, which loadData, loadCategoryGrid and
 * getPageFragment then use, so initPages must run before any of them. searchKeyword starts empty
 * and is replaced by each successful home load, so a toSearch before that sends an empty query.
 */
package com.elvolix.shoppingguide.page.index.home1.presenter;

import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ArrayAdapter;

import com.dataoke.shoppingguide.app1311672.R;
import com.elvolix.shoppingguide.page.index.GoodsPageFragment;
import com.elvolix.shoppingguide.page.index.home1.IndexHomeImpl;
import com.elvolix.shoppingguide.ui.adapter.PagesAdapter;
import com.elvolix.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.elvolix.shoppingguide.util.net.ApiClient;
import com.elvolix.shoppingguide.util.utils.LoginChecker;

import org.json.JSONArray;
import org.json.JSONObject;

public class IndexHomePresenter {

    private final IndexHomeImpl view;
    private PagesAdapter pages;
    private String searchKeyword = "";

    public IndexHomePresenter(IndexHomeImpl view) {
        this.view = view;
    }

    /** Loads the recommended search keyword and the categories, one goods page each after "pick". */
    public void loadData() {
        // Passes null in place of a loading layout, so the load starts without one; the Runnable
        // repeats the whole home load.
        ApiClient.load(null, view.getErrorReloadLayout(), "home", new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, new ApiClient.Callback() {
            @Override
            public void onSuccess(Object data) throws Exception {
                JSONObject home = (JSONObject) data;
                // getString throws if search is missing, and then no category pages are added.
                searchKeyword = home.getString("search");
                view.getSearchRecommendView().setText(searchKeyword);
                JSONArray cats = home.getJSONArray("cats");
                for (int i = 0; i < cats.length(); i++) {
                    // Skips titles already present, so a repeated load adds only new categories,
                    // and a category named like the pick title is never added. Categories missing
                    // from a later answer keep their pages.
                    if (!pages.getTitles().contains(cats.getString(i))) {
                        // Each category page filters goods by cat with the category name.
                        pages.addPage(cats.getString(i), GoodsPageFragment.newInstance("cat", cats.getString(i)));
                    }
                }
                // The adapter is already attached from initPages, so the pager must be told its
                // page set changed.
                pages.notifyDataSetChanged();
            }
        });
    }

    /** The pager and its tab strip, with page 0, "pick": all goods. */
    public void initPages() {
        pages = new PagesAdapter(view.getFragment().getChildFragmentManager());
        // Added before the adapter is attached, so page 0 is the pick page and categories start at
        // index 1.
        pages.addPage(view.getHostActivity().getString(R.string.index_home_pick), GoodsPageFragment.newInstance(null, null));
        view.getViewPager().setAdapter(pages);
        view.getTabLayout().setupWithViewPager(view.getViewPager());
    }

    /** The category popup's grid: the page titles. */
    public void loadCategoryGrid() {
        // Shows the page titles; before any home load that is only the pick title.
        view.getCategoryGrid().setAdapter(new ArrayAdapter<>(view.getHostActivity(),
                android.R.layout.simple_list_item_1, pages.getTitles()));
    }

    /** No search screen is part of the app: the recommended keyword goes to the system's web search. */
    public void toSearch() {
        // startActivity throws ActivityNotFoundException if no app handles ACTION_WEB_SEARCH.
        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
        intent.putExtra(SearchManager.QUERY, searchKeyword);
        view.getHostActivity().startActivity(intent);
    }

    /** Logged in: the sign gif shows; a guest sees the not-sign remind instead. */
    public void initSignState() {
        // Login is read fresh on each call, so the sign area follows a login or logout made
        // elsewhere.
        boolean login = LoginChecker.isLogin(view.getHostActivity());
        view.getSignLayout().setVisibility(login ? View.VISIBLE : View.GONE);
        view.getNotSignBase().setVisibility(login ? View.GONE : View.VISIBLE);
    }

    public void refreshOnVisible() {
        // Only the sign state is refreshed; pages and keyword are not reloaded.
        initSignState();
    }

    public void openUrl(String url) {
        // Uri.parse does not check the url; with no app to view it, startActivity throws
        // ActivityNotFoundException.
        view.getHostActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public BaseChildFragment getPageFragment(int position) {
        // The cast needs every page, pick and categories alike, to be a BaseChildFragment;
        // GoodsPageFragment is one.
        return (BaseChildFragment) pages.getItem(position);
    }

    /** Stand-in for the ad service, which is outside this app: shows the float ad's placeholder until closed. */
    public void initFloatAd() {
        // Each call sets a fixed drawable and shows the float layout again; closing only hides it
        // until the next call.
        view.getFloatContentImage().setImageResource(R.drawable.icon_float_index_ad);
        view.getFloatDragLayout().setVisibility(View.VISIBLE);
        view.getFloatCloseView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getFloatDragLayout().setVisibility(View.GONE);
            }
        });
    }
}
