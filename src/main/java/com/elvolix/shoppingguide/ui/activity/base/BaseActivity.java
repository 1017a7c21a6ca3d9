/*
 * Fixes the order of an activity's startup steps in onCreate and runs loadIfEmpty on every resume,
 * including the first one right after onCreate. Subclasses fill in each step and also handle
 * clicks as the View.OnClickListener.
 */
package com.elvolix.shoppingguide.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Template of the app's activities: reads the intent, shows the layout, binds its views, makes the presenter,
 * then sets the views up; the data is loaded on resume while the screen has none.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected Intent intent;
    protected String pageTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent is stored before initPageTag, so the subclass can take its tag from it.
        intent = getIntent();
        initPageTag();
        setContentView(getLayoutId());
        // Binding must follow setContentView, because ButterKnife finds the views in the layout
        // just set. createPresenter comes next, so the views set up in onInitView can already call
        // it.
        ButterKnife.bind(this);
        createPresenter();
        onInitView(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadIfEmpty();
    }

    protected abstract void initPageTag();

    public abstract int getLayoutId();

    public abstract void createPresenter();

    public abstract void onInitView(Bundle savedInstanceState);

    protected abstract void loadIfEmpty();
}
