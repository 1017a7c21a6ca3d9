/*
 * Hosts a page made of a top navigation list, a custom tab strip and a view pager inside a
 * pull-to-refresh layout. All loading, refreshing and push-link handling is handed to a presenter,
 * which reads the views back through the getter methods. inflateRootView must run before initView,
 * because it fills the static swipe, coordinator and app-bar fields that initView then wires up.
 * initView marks the fragment prepared and calls lazyLoad, which loads only when the page is
 * visible and prepared and its pager still has no adapter. The static view fields and the static
 * presenter are shared by every instance and are nulled in onDestroyView and onDestroy.
 */
package com.elvolix.shoppingguide.page.index.nine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1311672.R;
import com.elvolix.shoppingguide.aapush.bean.IntentDataBean;
import com.elvolix.shoppingguide.page.index.nine.presenter.IndexNineNewPresenter;
import com.elvolix.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.elvolix.shoppingguide.ui.widget.HackyViewPager;
import com.elvolix.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.elvolix.shoppingguide.util.analytics.AnalyticsUtil;
import com.elvolix.shoppingguide.util.intent.IntentJumper;
import com.elvolix.shoppingguide.util.utils.LogUtil;

public class IndexNineNewFragment extends BaseChildFragment implements View.OnClickListener,
        com.aspsine.swipetoloadlayout.OnRefreshListener, IIndexNineNewView {

    @Bind(R.id.recycler_nine_new_top_navigation)
    RecyclerView recyclerNineNewNavigation;
    @Bind(R.id.tab)
    FrameLayout indicatorBase;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    /**
     * Static so other code can reach these layout pieces without an instance; they are set while
     * the view exists and are null after onDestroyView, so callers must expect null.
     */
    public static SwipeToLoadLayout swipeLayout;
    private static LinearLayout floatBtnNumLayout;
    private static LinearLayout floatBtnToTopLayout;
    private static TextView floatBtnNumCurrent;
    private static TextView floatBtnNumTotal;
    private static RelativeLayout floatBtnLayout;
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;
    private CustomTabLayout tabLayout;
    /**
     * Shared by all instances; created in initPresenter and nulled in onDestroy, and onRefresh,
     * lazyLoad and onNewIntent all dereference it.
     */
    private static IndexNineNewPresenter presenter;
    /**
     * Last offset reported by the app bar: 0 when fully expanded, negative as it collapses.
     */
    public static int verticalOffset = 0;

    /**
     * Returns false for the back key and true for every other key code; the event itself is not
     * examined.
     */
    public static boolean shouldInterceptKey(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return false;
            default:
                return true;
        }
    }

    public static LinearLayout getFloatBtnNumLayout() {
        return floatBtnNumLayout;
    }

    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public static LinearLayout getFloatBtnToTopLayout() {
        return floatBtnToTopLayout;
    }

    /**
     * Stores the tag under the key "tag" in the arguments bundle, which the framework keeps when
     * it re-creates the fragment.
     */
    public static IndexNineNewFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexNineNewFragment fragment = new IndexNineNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        // The tab layout is inflated with attachToRoot false and then added by hand, so the custom
        // tab view can be looked up inside indicatorBase on the next line.
        indicatorBase
                .addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_tab_nine_new, indicatorBase,
                        false));
        tabLayout = (CustomTabLayout) indicatorBase.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(14.0F, 14.0F);
        tabLayout.setScrollOffset(5);

        // swipeLayout and appBarLayout are already set here because inflateRootView ran first;
        // refresh starts disabled and only the offset listener below turns it on.
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setRefreshEnabled(false);
        floatBtnLayout = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        floatBtnNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatBtnToTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        floatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                verticalOffset = offset;
                // Pull-to-refresh is allowed only while the app bar is fully expanded: an offset
                // of 0 enables it, while an offset of -120 after the header scrolls up disables
                // it.
                if (verticalOffset >= 0) {
                    swipeLayout.setRefreshEnabled(true);
                } else {
                    swipeLayout.setRefreshEnabled(false);
                }
            }
        });
        // Setting isPrepared before lazyLoad lets that call pass its readiness check.
        isPrepared = true;
        lazyLoad();
        bindNetSettingClick();
    }

    @Override
    protected void inflateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater
                .inflate(R.layout.fragment_index_nine_new, container, false);
        swipeLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    public void initPresenter() {
        presenter = new IndexNineNewPresenter(this);
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public void onDestroyView() {
        // The base class runs first, then ButterKnife clears the bound fields, and the static view
        // references are dropped so they do not keep the destroyed layout alive.
        super.onDestroyView();
        ButterKnife.unbind(this);
        swipeLayout = null;
        floatBtnNumLayout = floatBtnToTopLayout = null;
        floatBtnNumCurrent = floatBtnNumTotal = null;
        floatBtnLayout = null;
        coordinatorLayout = null;
        appBarLayout = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter = null;
    }

    @Override
    protected void lazyLoad() {
        // Both flags must be true; a non-null pager adapter means data is already in place, so
        // later calls do nothing.
        if (isVisibleToUser && isPrepared) {
            // Any exception from the adapter check or the load is caught and dropped, leaving the
            // page as it was.
            try {
                if (viewpager.getAdapter() == null) {
                    presenter.loadData(70002);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Reports a page view under an empty page name each time the page becomes visible.
        AnalyticsUtil.trackPage(getContext(), "");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (hasLoadedOnce) {
        }
    }

    /**
     * URL taken from the last push intent, plus a flag marking it as not yet passed to the
     * presenter.
     */
    private String jumpUrl = "";
    private boolean hasPendingJump = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.log("IndexNineNewFragment---onNewIntent--push--intent-->" + intent);
        String intentFromType = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.log("IndexNineNewFragment--onNewIntent-push-intent_from_type-->" + intentFromType);
        // Acts only when the intent names a source type and carries an IntentDataBean; otherwise
        // the intent is only logged.
        if (intentFromType != null) {
            if (intentBean != null) {
                jumpUrl = intentBean.getUrl();
                hasPendingJump = true;
                LogUtil.log("IndexNineNewFragment--onNewIntent-push-jumpPage-->" + jumpUrl);
                // The flag is set and checked in the same call, so the URL is passed on at once
                // and the flag ends false.
                if (hasPendingJump) {
                    presenter.handlePushJump(jumpUrl);
                    hasPendingJump = false;
                }
            }
        }
    }

    public void bindNetSettingClick() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentJumper.goNetSetting(getActivity());
            }
        });
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public RecyclerView getNavigationRecycler() {
        return recyclerNineNewNavigation;
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    @Override
    public FrameLayout getIndicatorBase() {
        return indicatorBase;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return swipeLayout;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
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
    public android.support.v4.app.FragmentManager getPageFragmentManager() {
        return getChildFragmentManager();
    }

    @Override
    public void onClick(View view) {
    }
}
