/*
 * Contract for one rush-buy round's page: initList attaches the list, loadData fills it and
 * showFloatBtn takes the first visible position.
 */
package com.elvolix.shoppingguide.page.index.ddq.presenter;

public interface IndexListPresenter {

    /** Sets up the round's goods list. */
    void initList();

    /** Loads the round's goods: 70004 the first load, with the loading view; 70001 a pull-to-refresh. */
    void loadData(int type);

    /** Keeps the float button in step with the list's first visible position. */
    void showFloatBtn(int position);
}
