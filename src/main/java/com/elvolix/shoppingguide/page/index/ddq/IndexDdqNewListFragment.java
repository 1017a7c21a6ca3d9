/*
 * Shows one rush-buy round's goods as a vertical pull-to-refresh list that borrows the floating
 * buttons and app bar of IndexDdqNewFragment. newInstance packs the round and its position into
 * arguments, and inflateRootView reads them back. initView configures the recycler and marks the
 * fragment prepared, and lazyLoad asks IndexListPresenter to build and load the list the first
 * time the page is visible, and otherwise only updates the floating button for the current scroll
 * position. A touch listener on the swipe layout coordinates pull-to-refresh with the parent's
 * collapsing app bar.
 */
package com.elvolix.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1311672.R;
import com.elvolix.shoppingguide.model.RushBuyRoundBean;
import com.elvolix.shoppingguide.page.index.ddq.presenter.IndexListPresenter;
import com.elvolix.shoppingguide.page.index.ddq.presenter.IndexListPresenterImpl;
import com.elvolix.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.elvolix.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.elvolix.shoppingguide.util.analytics.AnalyticsUtil;
import com.elvolix.shoppingguide.util.utils.LogUtil;
import com.elvolix.shoppingguide.util.recycler.SpaceItemDecoration;

public class IndexDdqNewListFragment extends BaseChildFragment implements com.aspsine.swipetoloadlayout.OnRefreshListener,
        com.bigkoo.convenientbanner.listener.a_2, IndexListView{

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;//reLoad
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    /**
     * Starts as an empty bean and is replaced from the arguments in inflateRootView; onVisible
     * re-reads the arguments if it has become null.
     */
    private RushBuyRoundBean roundBean = new RushBuyRoundBean();

    private int pageState = 0;
    private LinearLayoutManager mLayoutManager;

    private IndexListPresenter presenter;

    private String roundShow;
    private int pageIndex;

    /**
     * Static and shared by all instances: set to 1 when any instance resumes and 0 when any
     * pauses, so it reflects whichever instance changed last.
     */
    public static int pageResumed = 0;

    public static IndexDdqNewListFragment newInstance(RushBuyRoundBean rushBuyRoundBean,int index) {
        Bundle data = new Bundle();
        data.putSerializable("page_obj", rushBuyRoundBean);
        // The index is autoboxed and stored as a Serializable but read with getInt, which works
        // because the bundle holds an Integer either way.
        data.putSerializable("page_index", index);
        IndexDdqNewListFragment fragment = new IndexDdqNewListFragment();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = super.onCreateView(inflater, container, savedInstanceState);
        // The bound fields stay null until this runs, and initView and lazyLoad dereference them.
        ButterKnife.bind(this, convertView);
        return convertView;
    }

    @Override
    public void a(int position) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isInitialized && roundBean.getRound_show() != null){
        }

    }

    @Override
    protected void lazyLoad() {
        // showFloatBtn(1) runs on every pass; a null adapter marks the first load, where initList
        // and loadData(70004) build and fill the list, otherwise the button is refreshed from the
        // first visible position.
        if (isVisibleToUser && isPrepared){
            presenter.showFloatBtn(1);
            if (recyclerGoodsList.getAdapter() == null){
                if (activity != null){
                    presenter.initList();
                    presenter.loadData(70004);
                }

            }else {
                presenter.showFloatBtn(mLayoutManager.findFirstVisibleItemPosition());
            }
        }
    }

    @Override
    public void initPresenter() {
        presenter = new IndexListPresenterImpl(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // A fixed size lets the recycler skip re-measuring itself when item contents change.
        recyclerGoodsList.setHasFixedSize(true);
        //layoutManager
        mLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(mLayoutManager);
        //设置距离
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10018, 15));
        // isPrepared is set only after mLayoutManager exists, since lazyLoad's else branch calls
        // it.
        isPrepared = true;
        lazyLoad();

        mSwipeToLoadLayout.setOnRefreshListener(this);
        // Raw screen coordinates keep the deltas independent of the swipe layout's own position
        // while the app bar moves.
        mSwipeToLoadLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                int dx, dy;
                int rawX = (int) motionEvent.getRawX();
                int rawY = (int) motionEvent.getRawY();
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastTouchX = rawX;
                        lastTouchY = rawY;
                        break;
                    case MotionEvent.ACTION_MOVE:

                        // Example: down at raw y 400 and move to 430 gives dy 30, a downward drag;
                        // with scrollOffset -120 the bar expands and refresh is disabled for this
                        // move.
                        dx = rawX - lastTouchX;
                        dy = rawY - lastTouchY;
                        lastTouchX = rawX;
                        lastTouchY = rawY;

                        // Upward moves leave the refresh flag unchanged, so it keeps whatever the
                        // last downward move set.
                        if (dy > 0) {
                            if (IndexDdqNewFragment.scrollOffset < 0) {
                                IndexDdqNewFragment.appBarLayout.setExpanded(true, true);
                                mSwipeToLoadLayout.setRefreshEnabled(false);
                            } else {
                                mSwipeToLoadLayout.setRefreshEnabled(true);
                            }
                        }

                        LogUtil.v("IndexDdqNewListFragment--mSwipeToLoadLayout-offsetY-->" + dy);

                        break;
                    default:
                        break;
                }

                // Returning false leaves the event unconsumed, so the swipe layout still scrolls
                // and refreshes normally.
                return false;

            }
        });
    }

    @Override
    protected void inflateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new_list, container, false);
        // Requires the arguments set by newInstance; without them getArguments returns null and
        // this line throws.
        roundBean = (RushBuyRoundBean)getArguments().getSerializable("page_obj");
        roundShow = roundBean.getRound_show();
        pageIndex = getArguments().getInt("page_index");
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Tracking is skipped until initialized; the page name is the round text and the event
        // label is the one-based position, e.g. index 0 is reported as "1".
        if(isInitialized){
            if (roundBean == null) {
                roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
                roundShow = roundBean.getRound_show();
                pageIndex = getArguments().getInt("page_index");
            }
            AnalyticsUtil.trackPage(getContext(), ""+roundShow);
            AnalyticsUtil.trackEvent(getContext(), ""+(pageIndex+1),"",roundShow, ""+roundShow);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads with 70001, a different code from the first load's 70004.
        presenter.loadData(70001);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears only the Butter Knife fields; mLayoutManager and the parent's static views are
        // not touched here.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the shared static flag; see onPause for why it reflects whichever instance changed
        // last.
        pageResumed = 1;

    }

    @Override
    public void onPause() {
        super.onPause();
        pageResumed = 0;
    }

    @Override
    public BetterRecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }

    @Override
    public RushBuyRoundBean getRoundBean() {
        return roundBean;
    }

    @Override
    public String getHeaderText() {
        // Both header and footer text getters return null.
        return null;
    }

    @Override
    public String getFooterText() {
        return null;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    @Override
    public RelativeLayout getEmptyLayout() {
        return relativeEmptyBase;
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        // These five getters forward to IndexDdqNewFragment's statics, so they return null before
        // that fragment inflates its view or after it is destroyed.
        return IndexDdqNewFragment.getFloatBtnLayout();
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return IndexDdqNewFragment.getFloatBtnNumLayout();
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return IndexDdqNewFragment.getFloatToTopLayout();
    }

    @Override
    public CoordinatorLayout getCoordinatorLayout() {
        return IndexDdqNewFragment.getCoordinatorLayout();
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return IndexDdqNewFragment.getAppBarLayout();
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        // The status views returned here are this fragment's own bound fields, null again after
        // onDestroyView.
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    // last raw touch position seen by the swipe layout's touch listener
    int lastTouchX = 0, lastTouchY = 0;

}
