/*
 * Serializable bean holding one round's display text, round_show, which the rush-buy code uses
 * both as a tab title and as a query value.
 */
package com.elvolix.shoppingguide.model;

import java.io.Serializable;

/** One rush-buy round, shown by its time. */
public class RushBuyRoundBean implements Serializable {

    private String round_show;

    public String getRound_show() {
        return round_show;
    }

    public void setRound_show(String round_show) {
        this.round_show = round_show;
    }
}
