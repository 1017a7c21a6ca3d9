/*
 * Builds the 9.9 tab from the server's tag list. Each successful load rebuilds a horizontal
 * navigation row, whose items open NineGatherGoodsListActivity for their tag. It also builds a
 * fresh pager with one GoodsPageFragment per tag, filtered by nine. loadData is the single path
 * for the first load, a retry and a pull-to-refresh; only the type decides whether the loading
 * layout is passed. The presenter keeps no state besides the view, so every load replaces the
 * navigation and pages rather than merging them.
 */
package com.elvolix.shoppingguide.page.index.nine.presenter;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.elvolix.shoppingguide.page.index.GoodsPageFragment;
import com.elvolix.shoppingguide.page.index.nine.IIndexNineNewView;
import com.elvolix.shoppingguide.page.index.nine.NineGatherGoodsListActivity;
import com.elvolix.shoppingguide.ui.adapter.PagesAdapter;
import com.elvolix.shoppingguide.util.net.ApiClient;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class IndexNineNewPresenter {

    private final IIndexNineNewView view;

    public IndexNineNewPresenter(IIndexNineNewView view) {
        this.view = view;
    }

    /**
     * Loads the 9.9 tags: a navigation item each, opening that tag's gather list, and a goods page each.
     * 70002 is the first load, with the loading view; 70001 a refresh.
     */
    public void loadData(int type) {
        // Read before the request, so both callback methods stop the same layout's spinner.
        final SwipeToLoadLayout swipeLayout = view.getSwipeToLoadLayout();
        // Only 70002 passes the loading layout; a 70001 refresh passes null. The Runnable always
        // reloads as 70002.
        ApiClient.load(type == 70002 ? view.getLinearLoading() : null, view.getLinearErrorReload(), "nine",
                new Runnable() {
                    @Override
                    public void run() {
                        loadData(70002);
                    }
                }, new ApiClient.Callback() {
                    @Override
                    public void onSuccess(Object data) throws Exception {
                        // Stopped first, so the spinner ends even if parsing the array fails.
                        swipeLayout.setRefreshing(false);
                        // The answer must be a JSONArray of tag strings. With two tags a and b,
                        // there are two navigation items and two pages in that order, and item i
                        // and page i both use tags.get(i).
                        JSONArray array = (JSONArray) data;
                        List<String> tags = new ArrayList<>();
                        // A new adapter on every success, so tags the server drops lose their
                        // pages.
                        PagesAdapter pages = new PagesAdapter(view.getPageFragmentManager());
                        for (int i = 0; i < array.length(); i++) {
                            tags.add(array.getString(i));
                            pages.addPage(tags.get(i), GoodsPageFragment.newInstance("nine", tags.get(i)));
                        }
                        // The navigation adapter keeps the list it is given, so each load hands it
                        // a new list instead of changing the old one.
                        showNavigation(tags);
                        view.getViewPager().setAdapter(pages);
                        // The strip is set up after the adapter, so its tabs follow the new pages.
                        view.getTabLayout().setupWithViewPager(view.getViewPager());
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // A failure only stops the spinner; the earlier navigation and pages stay.
                        swipeLayout.setRefreshing(false);
                    }
                });
    }

    /** Pull-to-refresh: loads the tags and their pages again. */
    public void refresh() {
        // Same request as a first load, but type 70001 passes no loading layout.
        loadData(70001);
    }

    /** A push with a URL opens it. */
    public void handlePushJump(String url) {
        // Uri.parse does not check the url; with no app to view it, startActivity throws
        // ActivityNotFoundException.
        view.getHostActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private void showNavigation(final List<String> tags) {
        RecyclerView navigation = view.getNavigationRecycler();
        navigation.setLayoutManager(new LinearLayoutManager(view.getHostActivity(), LinearLayoutManager.HORIZONTAL,
                false));
        // Built anew on each load and holds only that load's tags.
        navigation.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView item = new TextView(parent.getContext());
                // setPadding takes pixels, so the 24 on each side looks smaller on denser screens.
                item.setPadding(24, 24, 24, 24);
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Final so the click listener opens the tag this row was bound to; recycled
                // holders are bound again with other positions.
                final String tag = tags.get(position);
                ((TextView) holder.itemView).setText(tag);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(view.getHostActivity(), NineGatherGoodsListActivity.class);
                        // The tag goes in as both the title extra and the tag extra.
                        intent.putExtra("intent_title", tag);
                        intent.putExtra("intent_tag", tag);
                        view.getHostActivity().startActivity(intent);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return tags.size();
            }
        });
    }
}
