/*
 * Hosts the rush-buy tab page: a tab strip and view pager filled through IndexFragmentPresenter,
 * plus loading and network-error views. inflateRootView inflates the layout and publishes the
 * floating buttons, coordinator and app bar into static fields. initView hooks the app bar offset
 * and marks the fragment prepared, and lazyLoad asks the presenter to load rounds once the page is
 * visible and its pager has no adapter. List fragments read those statics and scrollOffset
 * directly, so only the latest inflated instance's views are reachable, and onDestroyView nulls
 * them.
 */
package com.elvolix.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1311672.R;
import com.elvolix.shoppingguide.page.index.ddq.presenter.IndexFragmentPresenter;
import com.elvolix.shoppingguide.page.index.ddq.presenter.IndexFragmentPresenterImpl;
import com.elvolix.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.elvolix.shoppingguide.ui.widget.HackyViewPager;
import com.elvolix.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.elvolix.shoppingguide.util.analytics.AnalyticsUtil;
import com.elvolix.shoppingguide.util.utils.LogUtil;

public class IndexDdqNewFragment extends BaseChildFragment implements IndexFragmentView{//New版，主页抢购主Fragment

    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;//TAB--父布局
    @Bind(R.id.recycler_indicator)
    RecyclerIndicatorView recIndicator;//TAB--recyclerView
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;//TAB--viewPager+Fragment

    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;//reLoad
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    //悬浮按钮
    public static CoordinatorLayout coordinatorLayout;
    /**
     * Static so list fragments can expand the bar and reach these views without a reference to
     * this fragment; set in inflateRootView and nulled in onDestroyView, so readers can see null.
     */
    public static AppBarLayout appBarLayout;
    private static RelativeLayout floatBtnLayout;
    private static LinearLayout floatBtnNumLayout;
    private static LinearLayout floatToTopLayout;
    private static TextView floatNumCurrentText;
    private static TextView floatNumTotalText;
    /**
     * Latest vertical offset reported by the app bar: 0 when fully expanded, negative once it
     * collapses, e.g. -120 after scrolling 120 px; the list fragment checks it before allowing
     * pull-to-refresh.
     */
    public static int scrollOffset = 0;

    IndexFragmentPresenter presenter;

    /**
     * Returns false only for KEYCODE_BACK, e.g. back gives false and a volume key gives true; the
     * event argument is not consulted.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        boolean isNotBack = true;
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            isNotBack = false;
        }
        return isNotBack;
    }

    public static LinearLayout getFloatBtnNumLayout() {
        return floatBtnNumLayout;
    }

    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }
    public static LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    public static CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    public static AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    /**
     * 获取对象--Object
     */
    public static IndexDdqNewFragment newInstance(String pageTag) {
        // The page tag goes into the arguments bundle under "tag", which the framework keeps
        // across fragment recreation.
        IndexDdqNewFragment fragment = new IndexDdqNewFragment();
        Bundle data = new Bundle();
        data.putString("tag", pageTag);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    protected void lazyLoad() {
        // Both flags must be true; initView sets isPrepared and then calls this, covering a page
        // that was already visible before its views were ready.
        if (isVisibleToUser && isPrepared){
            try {
                // A null adapter means rounds have not been loaded yet, so returning to the page
                // does not reload them; any exception is only logged.
                if (viewpager.getAdapter() == null){
                    if (viewpager != null){
                        presenter.loadRounds();
                    }
                }
            } catch (Exception e) {
                LogUtil.e("IndexFragments-error-->"+e.toString());
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Records a page view with an empty page name each time the fragment becomes visible.
        AnalyticsUtil.trackPage(getContext(), "");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (hasLoadedOnce){

        }
    }

    @Override
    protected void initView() {

        // Depends on inflateRootView having assigned the static appBarLayout before this runs, or
        // this call throws.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                scrollOffset = verticalOffset;//获取appBarLayout偏移量
            }
        });

        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void inflateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's view is added to the container by the
        // fragment manager, not here.
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new, container, false);

        // Butter Knife cannot bind static fields, so these shared views are found by id directly.
        floatBtnLayout = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        floatBtnNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);

        floatNumCurrentText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        floatNumTotalText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);

        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    public void initPresenter() {
        // The presenter receives this fragment as its IndexFragmentView and reaches the tab, pager
        // and status views through its getters.
        presenter = new IndexFragmentPresenterImpl(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and then the statics, so neither this fragment nor the list
        // fragments keep references to the destroyed views.
        ButterKnife.unbind(this);
        coordinatorLayout = null;
        appBarLayout = null;
        floatBtnLayout = null;
        floatBtnNumLayout = floatToTopLayout = null;
        floatNumCurrentText = floatNumTotalText = null;
    }

    @Override
    public android.support.v4.app.FragmentManager getSupportFragmentManager() {
        // Returns the child fragment manager, so fragments added through this getter are nested in
        // this fragment and follow its lifecycle.
        return getChildFragmentManager();
    }

    @Override
    public RelativeLayout getRelativeTabBac() {
        return relativeTabBac;
    }

    @Override
    public RecyclerIndicatorView getRecIndicator() {
        return recIndicator;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }
}
