/*
 * Contract the favorites view calls: init wires the controls once, and getData loads or reloads
 * the favorites.
 */
package com.elvolix.shoppingguide.page.favorite.presenter;

public interface CollectPresenter {

    /** Sets up the list, the manage mode and its controls, and the way to log in. */
    void init();

    /** Loads the user's favorites: 70002 with the loading view, 70001 a refresh. */
    void getData(int type);
}
