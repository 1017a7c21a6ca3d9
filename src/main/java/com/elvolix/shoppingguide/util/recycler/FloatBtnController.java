/*
 * Joins one RecyclerView's scroll events in the constructor, so the controller object need not be
 * kept. Each scroll re-runs update, so the button shows whenever the first visible row is past row
 * 0. The optional count is refreshed on each scroll and swapped with the to-top on each change of
 * scroll state. The with methods return this for chaining; the views they set are checked through
 * num and appBar before use.
 */
package com.elvolix.shoppingguide.util.recycler;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * A list's float button: shown once the list is scrolled away from its top, hidden at the top. Where the count is
 * given, "current/total" shows while the list scrolls, the to-top at rest. The to-top scrolls the list back to its
 * first row (and expands the app bar, where given).
 */
public class FloatBtnController extends RecyclerView.OnScrollListener implements View.OnClickListener {

    private final RecyclerView list;
    private final View floatBtn;
    private final View toTop;
    private AppBarLayout appBar;
    private View num;
    private TextView numCurrent;
    private TextView numTotal;

    public FloatBtnController(RecyclerView list, View floatBtn, View toTop) {
        this.list = list;
        this.floatBtn = floatBtn;
        this.toTop = toTop;
        list.addOnScrollListener(this);
    }

    public FloatBtnController withAppBar(AppBarLayout appBar) {
        this.appBar = appBar;
        return this;
    }

    public FloatBtnController withCount(View num, TextView numCurrent, TextView numTotal) {
        this.num = num;
        this.numCurrent = numCurrent;
        this.numTotal = numTotal;
        return this;
    }

    /** Sets the button for this list: shown as its first visible row asks, its to-top going to this list. */
    public void update() {
        show(layoutManager().findFirstVisibleItemPosition());
    }

    public void show(int position) {
        // The button is hidden when row 0 is visible and also when the list has no rows, where the
        // position is -1.
        floatBtn.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
        // The to-top listener is set again on every show, so when several controllers share one
        // to-top view, the last one to show owns its click.
        toTop.setOnClickListener(this);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (num != null) {
            // Any state other than idle, whether dragging or settling, counts as scrolling.
            boolean scrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
            num.setVisibility(scrolling ? View.VISIBLE : View.GONE);
            toTop.setVisibility(scrolling ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        update();
        if (num != null) {
            // The current count is the last visible row, counted from 1: with rows 0 to 9 visible
            // among 30 goods, the views read "10" and "30".
            numCurrent.setText(String.valueOf(layoutManager().findLastVisibleItemPosition() + 1));
            numTotal.setText(String.valueOf(list.getAdapter().getItemCount()));
        }
    }

    @Override
    public void onClick(View v) {
        list.scrollToPosition(0);
        if (appBar != null) {
            appBar.setExpanded(true, true);
        }
        // Hides the button at once rather than waiting for the next scroll callback.
        show(0);
    }

    private LinearLayoutManager layoutManager() {
        // The list must use a LinearLayoutManager or a subclass of it; any other layout manager
        // makes this cast throw.
        return (LinearLayoutManager) list.getLayoutManager();
    }
}
