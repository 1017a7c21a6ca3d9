/*
 * Gives the favorites presenter every widget it drives, as getters, so the presenter never looks
 * views up itself. CollectPresenterImpl uses them to switch between the not-logged-in, loading and
 * error states and to toggle manage mode with its select-all and select-invalid checkboxes. It
 * also uses them to show the total and invalid counts between the bracket texts. getHostActivity
 * supplies the Context for the list layout, the login checks and starting activities.
 */
package com.elvolix.shoppingguide.page.favorite;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public interface CollectView {

    TextView getCollectManageText();
    TextView getCollectAllRemindText();
    LinearLayout getInvalidBaseLayout();
    LinearLayout getInvalidCbxLayout();
    LinearLayout getCollectDeleteLayout();
    LinearLayout getAllCbxLayout();
    LinearLayout getCollectManageLayout();
    RecyclerView getGoodsListView();
    SwipeToLoadLayout getSwipeToLoadLayout();
    LinearLayout getErrorReloadLayout();
    LinearLayout getLoadingLayout();
    Button getErrorReloadButton();
    TextView getLoadingMessageText();
    LinearLayout getNotLoginLayout();
    Activity getHostActivity();
    CheckBox getCollectInvalidCheckBox();
    TextView getCollectInvalidRemindText();
    TextView getCollectInvalidBracket1();
    TextView getCollectInvalidNumText();
    TextView getCollectInvalidBracket2();
    LinearLayout getAllBaseLayout();
    CheckBox getCollectAllCheckBox();
    TextView getCollectAllBracket1();
    TextView getCollectAllNumText();
    TextView getCollectAllBracket2();
}
