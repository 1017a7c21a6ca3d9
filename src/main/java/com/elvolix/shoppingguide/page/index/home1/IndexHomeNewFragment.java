/*
 * Runs a home screen fragment made of a tab strip over a HackyViewPager of pages, a search bar, a
 * sign-in entry, a category popup grid, floating buttons and a network error panel.
 * inflateRootView inflates the layout and stores many of its views in static fields, onCreateView
 * binds the annotated fields, and initView then wires the listeners and asks the
 * IndexHomePresenter to load data, pages, sign state and the floating ad. The presenter reaches
 * the views back through the IndexHomeImpl getters. Because the presenter, the pager and most
 * views are static, static helpers such as handleBackKey and refreshData act on the most recently
 * created view, and onDestroyView sets all of them to null. setCategoryPopVisible drives the
 * category popup, and categoryPopState records whether it was last opened or closed.
 */
package com.elvolix.shoppingguide.page.index.home1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cunoraz.gifview.library.GifView;
import com.dataoke.shoppingguide.app1311672.R;
import com.elvolix.shoppingguide.aapush.bean.IntentDataBean;
import com.elvolix.shoppingguide.page.index.home1.presenter.IndexHomePresenter;
import com.elvolix.shoppingguide.page.personal.login.UserLoginActivity;
import com.elvolix.shoppingguide.page.point.SignInActivity;
import com.elvolix.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.elvolix.shoppingguide.ui.widget.HackyViewPager;
import com.elvolix.shoppingguide.ui.widget.MyGridView;
import com.elvolix.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.elvolix.shoppingguide.util.analytics.AnalyticsUtil;
import com.elvolix.shoppingguide.util.intent.IntentJumper;
import com.elvolix.shoppingguide.util.utils.DensityUtil;
import com.elvolix.shoppingguide.util.utils.LogUtil;
import com.elvolix.shoppingguide.util.utils.LoginChecker;
import com.elvolix.shoppingguide.common.stat.StatReporter;

public class IndexHomeNewFragment extends BaseChildFragment implements IndexHomeImpl, View.OnClickListener {
    /**
     * Takes the value of every setCategoryPopVisible call, so it records the last request even
     * when a close found the popup already hidden.
     */
    public static boolean isCategoryPopShown = false;
    public static boolean isViewActive = false;
    /**
     * Static, so it is shared by all instances. initPresenter replaces it and onDestroyView sets
     * it to null, after which refreshData and other calls made through it have no presenter.
     */
    private static IndexHomePresenter homePresenter;
    public static HackyViewPager viewPager;
    @Bind(R.id.linear_index_home_search_base)
    LinearLayout linear_index_home_search_base;
    @Bind(R.id.tv_index_home_search_recommend)
    TextView tv_index_home_search_recommend;
    @Bind(R.id.relative_index_home_sign_base)
    RelativeLayout relative_index_home_sign_base;
    @Bind(R.id.linear_index_home_not_sign_base)
    LinearLayout linear_index_home_not_sign_base;
    @Bind(R.id.img_index_home_not_sign_pic)
    ImageView img_index_home_not_sign_pic;
    @Bind(R.id.tv_index_home_not_sign_remind)
    TextView tv_index_home_not_sign_remind;
    @Bind(R.id.linear_index_home_sign_base)
    LinearLayout linear_index_home_sign_base;
    @Bind(R.id.gf_index_home_sign_pic)
    GifView gf_index_home_sign_pic;
    @Bind(R.id.v_p_holder)
    View v_p_holder;
    @Bind(R.id.index_home_strategy_base)
    LinearLayout index_home_strategy_base;
    @Bind(R.id.linear_index_home_strategy_btn)
    LinearLayout linear_index_home_strategy_btn;
    @Bind(R.id.frame_index_home_tab_base)
    FrameLayout frame_index_home_tab_base;

    /**
     * These static views are filled by inflateRootView from the root layout rather than by
     * ButterKnife, so static methods can reach them. They are null before that call and after
     * onDestroyView.
     */
    private static View categoryPopClose;
    private static MyGridView categoryGrid;
    private static LinearLayout categoryPopBase;
    /**
     * 0 while the popup is closed and 1 while it is open. The category button's click listener
     * reads it to decide whether to open or close.
     */
    private static int categoryPopState;

    private static Animation popAnimation;
    private static LinearLayout floatBtnToTop;
    private static TextView floatBtnNumCurrent;
    private static TextView floatBtnNumTotal;
    private static LinearLayout floatBtnNum;
    private static RelativeLayout relativeFloatBtn;
    private static View snapTopLine;
    private static View snapBottomLine;
    private static LinearLayout strategyBase;
    @Bind(R.id.tv_index_home_pick_fixation1)
    TextView tv_index_home_pick_fixation1;
    @Bind(R.id.tv_index_home_pick_fixation2)
    TextView tv_index_home_pick_fixation2;
    @Bind(R.id.tv_index_home_pick_fixation)
    TextView tv_index_home_pick_fixation;
    @Bind(R.id.linear_index_home_pick_fixation_base)
    LinearLayout linear_index_home_pick_fixation_base;
    private static View bacBanner;
    private static View bacNor;
    private static View bacNor1;
    private static View bacNor2;
    private static LinearLayout pickFixationBase1;
    private static LinearLayout pickFixationBase2;
    private static LinearLayout pickFixationBase3;
    private static LinearLayout pickFixationBase4;
    /**
     * Found inside the indicator layout that initView adds to frame_index_home_tab_base, so it
     * stays null until initView runs.
     */
    private CustomTabLayout tabLayout;
    /**
     * Notified with true from onVisible and with false from onInvisible, but only when it is not
     * null.
     */
    private VisibilityListener visibilityListener;
    @Bind(R.id.linear_index_home_category_pick_open)
    LinearLayout linear_index_home_category_pick_open;
    private static LinearLayout categoryPickRemind;
    private static ImageView categoryPickPic;
    //float btn
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;
    @Bind(R.id.image_float_index_ad)
    ImageView imageFloatContent;
    /**
     * Package-private and static. It is hidden when the popup opens and shown again when the popup
     * closes, and the presenter reaches it through getFloatDragLayout.
     */
    static LinearLayout dragFloatView;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    // The back key closes an open category popup; any other key is reported as handled.
    public static boolean handleBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // isShown is true only if the popup base and all its ancestors are visible. A popup
            // inside a hidden parent is therefore left alone, and the back key is passed on with
            // false.
            if (categoryPopBase.isShown()) {
                setCategoryPopVisible(false);
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    private void initCategoryGrid() {
        // The grid is reloaded through the presenter every time the popup opens, and this happens
        // before the item listener is set.
        homePresenter.loadCategoryGrid();
        categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int which, long id) {
                // The clicked grid position is used directly as the pager page index, so the grid
                // items must be in the same order as the pages; for example, the third item (which
                // == 2) selects page 2. The floating button group is hidden after the jump.
                switchPage(which);
                relativeFloatBtn.setVisibility(View.GONE);
            }
        });
    }

    private void switchPage(final int which) {
        // The popup is closed first, so its dismiss animation runs while the pager scrolls
        // smoothly to the chosen page.
        setCategoryPopVisible(false);
        viewPager.setCurrentItem(which, true);

    }

    private void onSearchClick() {
        setCategoryPopVisible(false);
        homePresenter.toSearch();
    }

    private void onSignClick() {
        setCategoryPopVisible(false);
        // The login check picks the target: a logged-in user goes straight to SignInActivity, and
        // anyone else goes to UserLoginActivity. In both cases the host activity field starts the
        // screen; getContext only builds the intent.
        if (LoginChecker.isLogin(getContext())) {
            final Intent i = new Intent(getContext(), SignInActivity.class);
            activity.startActivity(i);
        } else {
            final Intent i = new Intent(getContext(), UserLoginActivity.class);
            activity.startActivity(i);
        }
    }

    /**
     * These static getters hand out views stored by inflateRootView to code that has no fragment
     * reference. Each returns null before the first inflation and after onDestroyView.
     */
    public static View getBacBanner() {
        return bacBanner;
    }

    public static View getBacNor() {
        return bacNor;
    }

    public static View getPickFixationBase1() {
        return pickFixationBase1;
    }

    public static View getPickFixationBase2() {
        return pickFixationBase2;
    }

    public static View getSnapTopLine() {
        return snapTopLine;
    }

    public static View getSnapBottomLine() {
        return snapBottomLine;
    }

    public static View getStrategyBaseView() {
        return strategyBase;
    }

    public static LinearLayout getDragFloatView() {
        return dragFloatView;
    }

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getFloatBtnNum() {
        return floatBtnNum;
    }

    public static TextView getFloatBtnNumCurrent() {
        return floatBtnNumCurrent;
    }

    public static TextView getFloatBtnNumTotal() {
        return floatBtnNumTotal;
    }

    public static LinearLayout getFloatBtnToTop() {
        return floatBtnToTop;
    }

    public static void refreshData() {
        homePresenter.loadData();
    }

    /**
     * The tag is kept in the arguments bundle under the key "tag", which the framework restores
     * when it recreates the fragment.
     */
    public static IndexHomeNewFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexHomeNewFragment fragment = new IndexHomeNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private static void setBacNor1Alpha(float alpha) {
        // Only exactly 1.0 and 0.0 change visibility. Any value in between changes alpha alone and
        // keeps the previous visibility, so 0.5 after 0.0 leaves both views gone. Exceptions, such
        // as those from views not yet found, are swallowed.
        try {
            if (alpha == 1.0f) {
                bacNor1.setVisibility(View.VISIBLE);
                pickFixationBase3.setVisibility(View.VISIBLE);
            } else if (alpha == 0.0f) {
                bacNor1.setVisibility(View.GONE);
                pickFixationBase3.setVisibility(View.GONE);
            }
            bacNor1.setAlpha(alpha);
            pickFixationBase3.setAlpha(alpha);
        } catch (Exception e) {
        }
    }

    /**
     * Same rule as setBacNor1Alpha, applied to bacNor2 and pickFixationBase4, which are shown
     * together with the open category popup.
     */
    private static void setBacNor2Alpha(float alpha) {
        try {
            if (alpha == 1.0f) {
                bacNor2.setVisibility(View.VISIBLE);
                pickFixationBase4.setVisibility(View.VISIBLE);
            } else if (alpha == 0.0f) {
                bacNor2.setVisibility(View.GONE);
                pickFixationBase4.setVisibility(View.GONE);
            }
            bacNor2.setAlpha(alpha);
            pickFixationBase4.setAlpha(alpha);
        } catch (Exception e) {
        }
    }

    private static void setCategoryPopVisible(boolean visible) {
        // The flag is updated before any check, so it reads false after a close call even when
        // nothing was showing.
        isCategoryPopShown = visible;
        if (visible) {
            // Opening shows bacNor2, swaps the button icon to its close picture, makes the base
            // visible and animates the grid in. The floating buttons and the draggable ad stay
            // hidden while the popup is open.
            setBacNor2Alpha(1.0f);
            categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_close);
            categoryPopBase.setVisibility(View.VISIBLE);
            popAnimation = AnimationUtils.loadAnimation(activity, R.anim
                    .anim_pop_rdgp_show);
            categoryGrid.startAnimation(popAnimation);
            categoryPickRemind
                    .setVisibility(View.VISIBLE);
            categoryPopState = 1;
            relativeFloatBtn.setVisibility(View.GONE);
            dragFloatView.setVisibility(View.GONE);

        } else {
            // The icon is reset on every close call, but the rest runs only while the popup is
            // actually on screen. A second close therefore neither replays the dismiss animation
            // nor changes categoryPopState.
            categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_btn);
            if (categoryPopBase.isShown()) {
                setBacNor2Alpha(0.0f);
                dragFloatView.setVisibility(View.VISIBLE);
                popAnimation = AnimationUtils.loadAnimation(activity, R.anim
                        .anim_pop_rdgp_dismiss);
                categoryGrid.startAnimation(popAnimation);

                // The base is hidden only when the dismiss animation ends, so the grid stays
                // visible while it animates out. The remind view disappears as soon as the
                // animation starts.
                popAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        categoryPickRemind
                                .setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        categoryPopClose.setClickable(true);
                        categoryPopBase.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                categoryPopState = 0;
            }
        }
    }

    @Override
    public View getPlaceholder() {
        return v_p_holder;
    }

    @Override
    public LinearLayout getStrategyBase() {
        return strategyBase;
    }

    @Override
    public LinearLayout getStrategyButton() {
        return linear_index_home_strategy_btn;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getFloatDragLayout() {
        return dragFloatView;
    }


    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView returns the root built by the base class. ButterKnife.bind then fills
        // the annotated fields through the ViewBinder, so those fields are null until this method
        // has run.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        LogUtil.log("IndexHomeNewFragment_onCreateView---->");
        return view;
    }

    @Override
    public TextView getSearchRecommendView() {
        return tv_index_home_search_recommend;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.log("IndexHomeNewFragment---onNewIntent--push--intent-->" + intent);
        String fromType = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentDataBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.log("IndexHomeNewFragment--onNewIntent-push-intent_from_type-->" + fromType);
        // Both extras must be present for anything to happen; an intent that lacks either of them
        // is only logged.
        if (fromType != null && intentDataBean != null) {
            int type = intentDataBean.getType();
            // Type 6 closes the popup and opens the carried URL through the presenter. Type 13
            // jumps to page 0 without animation and forwards the same intent to that page's
            // fragment. Every other type is ignored.
            if (type == 6) {
                final String url = intentDataBean.getUrl();
                setCategoryPopVisible(false);
                homePresenter.openUrl(url);
            } else if (type == 13) {
                viewPager.setCurrentItem(0, false);
                homePresenter.getPageFragment(0).onNewIntent(intent);
            }
        }
    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // An empty page name is passed to the analytics tracker.
        AnalyticsUtil.trackPage(getContext(), "");

        try {
            // Exceptions from the presenter's refresh are swallowed, so a failed refresh does not
            // stop the listener below from hearing that the fragment is visible.
            homePresenter.refreshOnVisible();
        } catch (Exception e) {
        }
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }

    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }
        // isPrepared comes from the base class; the log line is written only once the view has
        // been prepared.
        if (isPrepared) {
            LogUtil.log("IndexHomeNewFragment_onInvisible--END-->tab_today");
        }
    }

    public void bindNetErrorSettings() {
        // The settings link opens the system network settings through IntentJumper, using the
        // fragment's current activity.
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentJumper.goNetSetting(IndexHomeNewFragment.this.getActivity());
            }
        });
    }

    @Override
    public RelativeLayout getSignBase() {
        return relative_index_home_sign_base;
    }

    @Override
    protected void initView() {
        // The indicator layout is inflated with attachToRoot set to false and then added
        // explicitly, after which tabLayout can be found inside the frame.
        frame_index_home_tab_base.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_index_home_indicator_tab,
                frame_index_home_tab_base, false));
        tabLayout = (CustomTabLayout) frame_index_home_tab_base.findViewById(R.id.index_home_custom_tab);
        tabLayout.setTabTextSize(14f, 14f);
        // The scroll offset is 28dp converted to pixels and negated, for example -56 px at a
        // density of 2.0.
        int offset = -DensityUtil.dp2px(28.0);
        tabLayout.setScrollOffset(offset);
        // These run after tabLayout is assigned, so getTabLayout no longer returns null. They need
        // homePresenter to have been set already by initPresenter.
        homePresenter.loadData();
        homePresenter.initPages();
        homePresenter.initSignState();
        homePresenter.initFloatAd();

        // Both views route to onClick below, which tells them apart by id.
        linear_index_home_search_base.setOnClickListener(this);
        relative_index_home_sign_base.setOnClickListener(this);

        // Resets the popup to its closed icon and state for the new view, since the static state
        // may still hold a value from an earlier view.
        categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_btn);
        categoryPopState = 0;
        categoryPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCategoryPopVisible(false);
            }
        });
        // A tap on the base around the grid also closes the popup.
        categoryPopBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCategoryPopVisible(false);
            }
        });
        linear_index_home_category_pick_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state chooses the action: 0 reloads the grid and opens the popup, while 1
                // closes it and makes the pager not focusable.
                if (categoryPopState == 0) {
                    initCategoryGrid();
                    setCategoryPopVisible(true);

                } else if (categoryPopState == 1) {
                    setCategoryPopVisible(false);
                    viewPager.setFocusable(false);
                }

            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // On page 0 the fixed tab text is shown in color_white, and bacNor1 and
                // pickFixationBase3 are hidden. Every other page switches the text to
                // color_white_70 and shows those two views.
                if (position == 0) {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources()
                            .getColor(R.color.color_white));
                    setBacNor1Alpha(0.0f);
                } else {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources()
                            .getColor(R.color.color_white_70));
                    setBacNor1Alpha(1.0f);
                }

            }
        });
        linear_index_home_pick_fixation_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls the tab strip back to its start before jumping to page 0.
                tabLayout.scrollTo(0, 0);
                switchPage(0);
            }
        });
        gf_index_home_sign_pic.setGifResource(R.drawable.icon_index_home_sign_gif);
        bindNetErrorSettings();

    }

    @Override
    protected void inflateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view stored here goes into a static field, so this must run before initView, which
        // uses categoryPickPic, categoryPopClose, categoryPopBase and viewPager.
        rootView = inflater.inflate(R.layout.fragment_index_home_new, container, false);
        bacBanner = rootView.findViewById(R.id.v_home_all_bac_banner);
        bacNor = rootView.findViewById(R.id.v_home_all_bac_nor);
        bacNor1 = rootView.findViewById(R.id.v_home_all_bac_nor1);
        bacNor2 = rootView.findViewById(R.id.v_home_all_bac_nor2);
        pickFixationBase1 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base1);
        pickFixationBase2 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base2);
        pickFixationBase3 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base3);
        pickFixationBase4 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base4);
        // Both overlays start hidden. These calls come only after bacNor1, bacNor2 and
        // pickFixationBase3 and 4 are found; called earlier, the swallowed exceptions would leave
        // those views in their layout state.
        setBacNor1Alpha(0.0f);
        setBacNor2Alpha(0.0f);
        snapTopLine = rootView.findViewById(R.id.index_home_line_snap_top);
        snapBottomLine = rootView.findViewById(R.id.index_home_line_snap_bottom);
        strategyBase = (LinearLayout) rootView.findViewById(R.id.index_home_strategy_base);
        categoryPopBase = (LinearLayout) rootView.findViewById(R.id.index_home_category_pop_base);
        categoryGrid = (MyGridView) rootView.findViewById(R.id.index_home_grid_pop_category);
        categoryPopClose = rootView.findViewById(R.id.index_home_v_pop_close);
        viewPager = (HackyViewPager) rootView.findViewById(R.id.viewpager);
        categoryPickRemind = (LinearLayout) rootView.findViewById(R.id.linear_index_home_category_pick_remind);
        categoryPickPic = (ImageView) rootView.findViewById(R.id.img_index_home_category_pick_pic);
        floatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        floatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        floatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        dragFloatView = (LinearLayout) rootView.findViewById(R.id.drag_float_view_index_ad);
    }


    @Override
    public void initPresenter() {
        // Each new instance replaces the static presenter that the static methods use.
        homePresenter = new IndexHomePresenter(this);
    }

    @Override
    public LinearLayout getNotSignBase() {
        return linear_index_home_not_sign_base;
    }

    @Override
    public LinearLayout getSignLayout() {
        return linear_index_home_sign_base;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the ButterKnife fields, and the static fields are then nulled by hand,
        // so no destroyed view stays reachable from the class.
        ButterKnife.unbind(this);
        StatReporter.report("-1");
        isViewActive = false;
        homePresenter = null;
        viewPager = null;
        categoryGrid = null;
        popAnimation = null;
        relativeFloatBtn = null;
        categoryPickPic = null;
        categoryPopClose = snapTopLine = snapBottomLine = bacBanner = bacNor = bacNor1 = bacNor2 = null;
        categoryPopBase = floatBtnToTop = floatBtnNum = strategyBase = categoryPickRemind = dragFloatView = null;
        pickFixationBase1 = pickFixationBase2 = pickFixationBase3 = pickFixationBase4 = null;
        floatBtnNumCurrent = floatBtnNumTotal = null;
        LogUtil.log("IndexHomeNewFragment_onDestroyView---->");
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public MyGridView getCategoryGrid() {
        return categoryGrid;
    }

    @Override
    public void onClick(View v) {
        // Only the search base and the sign base are registered with this listener; any other id
        // falls through to default.
        switch (v.getId()) {
            case R.id.linear_index_home_search_base:
                onSearchClick();
                break;
            case R.id.relative_index_home_sign_base:
                onSignClick();
                break;
            default:
                break;
        }
    }

    @Override
    public LinearLayout getFloatCloseView() {
        return linearFloatClose;
    }

    @Override
    public ImageView getFloatContentImage() {
        return imageFloatContent;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("IndexHomeNewFragment_onResume---->");
    }
}
