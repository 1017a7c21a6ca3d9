/*
 * Contract for the gather list screen's presenter: initList sets up the list, and loadData fetches
 * goods by type.
 */
package com.elvolix.shoppingguide.page.index.nine.presenter;

public interface INineGatherGoodsListPresenter {

    /** Sets up the goods list and its float button. */
    void initList();

    /** Loads the tag's goods: 70002 the first load, with the loading message; 70001 a pull-to-refresh. */
    void loadData(int type);
}
