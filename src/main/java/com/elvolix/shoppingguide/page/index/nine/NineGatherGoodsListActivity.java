/*
 * Shows a titled, pull-to-refresh goods list whose data is loaded by a presenter that reaches the
 * bound views through the getter methods. The title and the page tag come from extras on the
 * launching intent. onInitView wires the refresh listener, the back button and the
 * network-settings link. loadIfEmpty runs the first load with code 70002, and only while the list
 * has no adapter; each pull-to-refresh reloads with code 70001.
 */
package com.elvolix.shoppingguide.page.index.nine;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1311672.R;
import com.elvolix.shoppingguide.page.index.nine.presenter.INineGatherGoodsListPresenter;
import com.elvolix.shoppingguide.page.index.nine.presenter.NineGatherGoodsListPresenter;
import com.elvolix.shoppingguide.ui.activity.base.BaseActivity;
import com.elvolix.shoppingguide.util.intent.IntentJumper;

public class NineGatherGoodsListActivity extends BaseActivity implements com.aspsine.swipetoloadlayout.OnRefreshListener,
        INineGatherGoodsListView {

    /**
     * onInitView overwrites this with the intent's title extra before it is ever set on the text
     * view.
     */
    private String title = "Title";
    private INineGatherGoodsListPresenter presenter;
    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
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

    @Override
    protected void initPageTag() {
        // Prefixes the tag extra with an underscore; a missing extra yields "_null" through Java
        // string concatenation.
        pageTag = "_" + intent.getStringExtra("intent_tag");
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads with code 70001, unlike the first load in loadIfEmpty, which
        // uses 70002.
        presenter.loadData(70001);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nine_gather_goods_list;
    }

    @Override
    public void createPresenter() {
        presenter = new NineGatherGoodsListPresenter(this);
    }

    @Override
    public void onInitView(Bundle savedInstanceState) {
        title = intent.getStringExtra("intent_title");
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // Registers this activity as the click listener; onClick below finishes the screen for
        // this id.
        linearLeftBack.setOnClickListener(this);
        tvGoodsListTitle.setText(title);
        bindNetSettingClick();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Only the back layout is handled; any other id falls through and is ignored.
        switch (v.getId()) {
            case R.id.linear_left_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void loadIfEmpty() {
        // A null adapter means nothing has been loaded yet: initList runs before the first
        // loadData, and once an adapter is set, later calls do nothing.
        if (recyclerGoodsList.getAdapter() == null) {
            presenter.initList();
            presenter.loadData(70002);
        }
    }

    public void bindNetSettingClick() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the activity itself, not the inner listener, as the context.
                IntentJumper.goNetSetting(NineGatherGoodsListActivity.this);
            }
        });
    }

    @Override
    public Activity getListActivity() {
        return this;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public RecyclerView getGoodsRecycler() {
        return recyclerGoodsList;
    }

    @Override
    public TextView getLoadingMessage() {
        return tvLoadingMessage;
    }

    @Override
    public RelativeLayout getFloatBtn() {
        return relativeFloatBtn;
    }

    @Override
    public LinearLayout getFloatBtnNum() {
        return linearFloatBtnNum;
    }

    @Override
    public TextView getFloatBtnNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    @Override
    public TextView getFloatBtnNumTotal() {
        return tvFloatBtnNumTotal;
    }

    @Override
    public LinearLayout getFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }
}
