/*
 * Shows the user's favorites list with manage, select and delete controls, and leaves the logic to
 * a CollectPresenter that reads and changes the views through the CollectView getters. Setup is
 * split across overridden hooks: inflateRootView inflates the layout, initPresenter creates
 * CollectPresenterImpl with this fragment as its view, and initView wires pull-to-refresh, calls
 * presenter.init and asks for the first data. After that, data is requested again each time the
 * fragment becomes visible and on each pull-to-refresh. On the first visible pass a user who is
 * not logged in is sent to the login screen, and loginChecked keeps that from repeating.
 */
package com.elvolix.shoppingguide.page.index.favorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1311672.R;
import com.elvolix.shoppingguide.page.favorite.CollectView;
import com.elvolix.shoppingguide.page.favorite.presenter.CollectPresenter;
import com.elvolix.shoppingguide.page.favorite.presenter.CollectPresenterImpl;
import com.elvolix.shoppingguide.page.personal.login.UserLoginActivity;
import com.elvolix.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.elvolix.shoppingguide.util.analytics.AnalyticsUtil;
import com.elvolix.shoppingguide.util.utils.LogUtil;
import com.elvolix.shoppingguide.util.utils.LoginChecker;

/**
 * One object serves as click listener, refresh listener and the view half of the presenter pair.
 */
public class IndexCollectFragment extends BaseChildFragment
        implements View.OnClickListener, OnRefreshListener, CollectView {
    /**
     * Filled by IndexCollectFragment$$ViewBinder when onCreateView binds, and reset to null in
     * onDestroyView; each id here must match the one the binder uses.
     */
    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    @Bind(R.id.linear_collect_manage)
    LinearLayout linear_collect_manage;
    @Bind(R.id.tv_collect_manage)
    TextView tv_collect_manage;
    @Bind(R.id.linear_invalid_base)
    LinearLayout linear_invalid_base;
    @Bind(R.id.linear_invalid_cbx)
    LinearLayout linear_invalid_cbx;
    @Bind(R.id.checkbox_collect_invalid)
    CheckBox checkbox_collect_invalid;
    @Bind(R.id.tv_collect_invalid_remind)
    TextView tv_collect_invalid_remind;
    @Bind(R.id.tv_collect_invalid_bracket1)
    TextView tv_collect_invalid_bracket1;
    @Bind(R.id.tv_collect_invalid_num)
    TextView tv_collect_invalid_num;
    @Bind(R.id.tv_collect_invalid_bracket2)
    TextView tv_collect_invalid_bracket2;

    @Bind(R.id.linear_all_base)
    LinearLayout linear_all_base;
    @Bind(R.id.linear_all_cbx)
    LinearLayout linear_all_cbx;
    @Bind(R.id.checkbox_collect_all)
    CheckBox checkbox_collect_all;
    @Bind(R.id.tv_collect_all_remind)
    TextView tv_collect_all_remind;
    @Bind(R.id.tv_collect_all_bracket1)
    TextView tv_collect_all_bracket1;
    @Bind(R.id.tv_collect_all_num)
    TextView tv_collect_all_num;
    @Bind(R.id.tv_collect_all_bracket2)
    TextView tv_collect_all_bracket2;

    @Bind(R.id.linear_collect_delete)
    LinearLayout linear_collect_delete;

    /**
     * Pull gestures on mSwipeToLoadLayout reach onRefresh once initView registers this fragment as
     * its listener.
     */
    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;

    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;
    //未登录
    @Bind(R.id.linear_not_login)
    LinearLayout linear_not_login;
    /**
     * Typed TextView, so the view at btn_to_login may be any TextView, including a Button.
     */
    @Bind(R.id.btn_to_login)
    TextView btn_to_login;

    /**
     * Created in inflateRootView.
     */
    protected e.h.b_2 refreshHelper;

    /**
     * Replaced by an empty string in initView before the title view first shows it.
     */
    private String title = "Title";
    private CollectPresenter presenter;
    /**
     * Set true by the first checkLogin in either branch and never reset, so the login screen opens
     * at most once per fragment instance.
     */
    private boolean loginChecked = false;// 是否进行了登录检查

    /**
     * The platform recreates fragments through this empty constructor, so values must travel in
     * the arguments, as newInstance does.
     */
    public IndexCollectFragment() {
    }

    public static IndexCollectFragment newInstance(String tag) {
        // The tag goes into the arguments under key "tag"; arguments set this way are restored by
        // the platform when it recreates the fragment.
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);

        IndexCollectFragment fragment = new IndexCollectFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 全部收藏-顶部-管理
     */
    @Override
    public TextView getCollectManageText() {
        // Every CollectView getter returns a bound field as is, so it yields null before
        // onCreateView binds and after onDestroyView unbinds.
        return tv_collect_manage;
    }

    /**
     * 全部收藏-顶部-不可管理-提示语句
     */
    @Override
    public TextView getCollectAllRemindText() {
        return tv_collect_all_remind;
    }

    /**
     * 全部收藏-中部-失效宝贝布局
     */
    @Override
    public LinearLayout getInvalidBaseLayout() {
        return linear_invalid_base;
    }

    /**
     * 失效宝贝-复选框布局
     */
    @Override
    public LinearLayout getInvalidCbxLayout() {
        return linear_invalid_cbx;
    }

    /**
     * 全部收藏-底部-删除布局
     */
    @Override
    public LinearLayout getCollectDeleteLayout() {
        return linear_collect_delete;
    }

    /**
     * 全部收藏-底部-全选复选框布局
     */
    @Override
    public LinearLayout getAllCbxLayout() {
        return linear_all_cbx;
    }

    /**
     * 全部收藏-顶部-可管理-管理布局
     */
    @Override
    public LinearLayout getCollectManageLayout() {
        return linear_collect_manage;
    }

    /**
     * 商品列表视图
     */
    @Override
    public RecyclerView getGoodsListView() {
        return recyclerGoodsList;
    }

    /**
     * 下拉刷新视图
     */
    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    /**
     * 网络错误重载布局
     */
    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    /**
     * 加载视图
     */
    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    /**
     * 网络重试按钮
     */
    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    /**
     * 加载视图文字
     */
    @Override
    public TextView getLoadingMessageText() {
        return tvLoadingMessage;
    }

    /**
     * 未登录提示语布局
     */
    @Override
    public LinearLayout getNotLoginLayout() {
        return linear_not_login;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Binding runs right after super.onCreateView returns the view, so bound fields stay null
     * until this point.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    protected void lazyLoad() {

        // isPrepared becomes true in initView just before it calls this method, so the block runs
        // only once setup is done and the fragment is visible; any exception is logged rather than
        // thrown.
        if (isVisibleToUser && isPrepared) {
            try {
                isVisibleToUser = true;
            } catch (Exception e) {
                LogUtil.e("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();

        // On each visible pass after initialization: refresh with request code 70001, run the
        // one-time login check, then report a page view with an empty page name.
        if (isInitialized) {
            presenter.getData(70001);
            LogUtil.d("IndexCollectFragment-onVisible->");

            // 检查登录状态
            checkLogin();

            AnalyticsUtil.trackPage(getContext(), "");
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();

        if (isInitialized) {
            LogUtil.d("IndexCollectFragment-onInvisible->");
        }
    }

    @Override
    protected void initView() {
        // Must be set before the lazyLoad call below, whose condition needs it.
        isPrepared = true;

        mSwipeToLoadLayout.setOnRefreshListener(this);

        title = "";
        tvGoodsListTitle.setText(title);
        // presenter must already exist here, so initPresenter has to run before initView. init
        // runs before the first request, which uses code 70002, unlike the 70001 sent from
        // onVisible and onRefresh.
        presenter.init();
        presenter.getData(70002);

        lazyLoad();
    }

    @Override
    protected void inflateRootView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_collect, container, false);
        refreshHelper = new e.h.b_2();
    }

    @Override
    public void initPresenter() {
        // Passes this fragment as the CollectView, giving the presenter every getter and
        // getHostActivity.
        presenter = new CollectPresenterImpl(this);
    }

    @Override
    public void onRefresh() {
        // Same request code as onVisible, so a pull reloads the way coming back into view does,
        // but without the login check or page tracking.
        presenter.getData(70001);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Runs the binder's unbind, nulling every bound field; getters return null from here until
        // the next onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d("IndexCollectFragment-onPause->");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isInitialized) {
        }
        LogUtil.d("IndexCollectFragment-onResume->");
    }

    @Override
    public Activity getHostActivity() {
        // Returns null while the fragment is not attached to an activity, as getActivity does.
        return getActivity();
    }

    /**
     * 全部收藏-中部-选择选项开关
     */
    @Override
    public CheckBox getCollectInvalidCheckBox() {
        return checkbox_collect_invalid;
    }

    /**
     * 全部收藏-中部-失效宝贝-提示语句
     */
    @Override
    public TextView getCollectInvalidRemindText() {
        return tv_collect_invalid_remind;
    }

    /**
     * 全部收藏-中部-
     */
    @Override
    public TextView getCollectInvalidBracket1() {
        // Bracket texts on either side of the invalid count in the middle section.
        return tv_collect_invalid_bracket1;
    }

    /**
     * 全部收藏-中部-
     */
    @Override
    public TextView getCollectInvalidNumText() {
        return tv_collect_invalid_num;
    }

    /**
     * 全部收藏-中部-
     */
    @Override
    public TextView getCollectInvalidBracket2() {
        return tv_collect_invalid_bracket2;
    }

    /**
     * 全部收藏-底部-底部布局
     */
    @Override
    public LinearLayout getAllBaseLayout() {
        return linear_all_base;
    }

    /**
     * 全部收藏-底部-全部选择开关
     */
    @Override
    public CheckBox getCollectAllCheckBox() {
        return checkbox_collect_all;
    }

    /**
     * 全部收藏-底部-
     */
    @Override
    public TextView getCollectAllBracket1() {
        // Bracket texts on either side of the total count in the bottom section.
        return tv_collect_all_bracket1;
    }

    /**
     * 全部收藏-底部-总数量
     */
    @Override
    public TextView getCollectAllNumText() {
        return tv_collect_all_num;
    }

    /**
     * 全部收藏-底部-
     */
    @Override
    public TextView getCollectAllBracket2() {
        return tv_collect_all_bracket2;
    }

    private void checkLogin() {
        // Example: on the first visible pass with no login, isLogin is false, UserLoginActivity is
        // started and the flag becomes true; on a later pass nothing happens, even if the user is
        // still not logged in. With a login present, only the flag is set.
        if (!loginChecked) {
            if (!LoginChecker.isLogin(getContext())) {
                Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                getActivity().startActivity(intent);

                loginChecked = true;
            } else {
                loginChecked = true;
            }
        }
    }
}
