/*
 * Single-method contract the rush-buy tab calls to fill its pager.
 */
package com.elvolix.shoppingguide.page.index.ddq.presenter;

public interface IndexFragmentPresenter {

    /** Loads the rush-buy rounds: one tab and one goods page each. */
    void loadRounds();
}
