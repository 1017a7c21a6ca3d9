/*
 * Drives the lazy load from two signals: the pager's setUserVisibleHint and the fragment's own
 * onResume. Subclasses supply inflateRootView, initPresenter and initView, which onCreateView
 * calls in that order around the binding. They can also override lazyLoad, onFirstVisible,
 * onVisible or onInvisible. A visibility hint can arrive before onCreateView, so those hooks may
 * run while there is no view yet.
 */
package com.elvolix.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Lazy-loading template of the tab and page fragments: the view is made once, the data is loaded when the
 * fragment first becomes visible to the user.
 */
public abstract class BaseChildFragment extends Fragment {

    /**
     * This field is shared by every fragment of this kind and is set to the activity of the
     * fragment attached most recently.
     */
    public static Activity activity;
    protected View rootView;
    protected boolean isVisibleToUser;
    /**
     * isPrepared is cleared in onDestroyView but is never set to true in this class.
     */
    protected boolean isPrepared;
    protected boolean isInitialized;
    /**
     * Set on the first visible hint and never cleared here, so onFirstVisible runs once per
     * fragment instance.
     */
    protected boolean hasLoadedOnce;
    /**
     * True after the current view's first resume, and reset together with the view.
     */
    private boolean viewResumed;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    /** The activity is let go when it loses its fragments. */
    @Override
    public void onDetach() {
        super.onDetach();
        // The field is cleared only when it still points to this fragment's activity, so a
        // fragment of an older activity that detaches late does not wipe a newer one's.
        if (activity == getActivity()) {
            activity = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflateRootView must set rootView, because both the binding and the return value use it.
        inflateRootView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        initPresenter();
        initView();
        isInitialized = true;
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            if (!hasLoadedOnce) {
                // The flag is set before onFirstVisible runs, so a hint arriving during that call
                // does not repeat the first load.
                hasLoadedOnce = true;
                onFirstVisible();
            }
            // onVisible runs on every visible hint, the first included, so with the default
            // onVisible, lazyLoad is called each time the page is shown.
            onVisible();
        } else {
            onInvisible();
        }
    }

    /**
     * Back in front (after another screen) while initialized and visible: the fragment shows what changed. The first
     * resume of a view is not a return: initView has just shown it.
     */
    @Override
    public void onResume() {
        super.onResume();
        // For example: the tab is shown and its view made, the first onResume skips onVisible and
        // sets viewResumed, and after another screen has been in front, the next onResume calls
        // onVisible and so lazyLoad.
        if (viewResumed && isInitialized && isVisibleToUser) {
            onVisible();
        }
        viewResumed = true;
    }

    /** The view is gone: nothing may load into it until initView has made it again. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
        viewResumed = false;
    }

    protected abstract void inflateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initView();

    public abstract void initPresenter();

    protected void lazyLoad() {
    }

    protected void onVisible() {
        lazyLoad();
    }

    protected void onInvisible() {
    }

    protected void onFirstVisible() {
    }

    public void onNewIntent(Intent intent) {
    }
}
