/*
 * Turns an already decoded JSON answer into read-only goods beans; listFrom is the only place the
 * fields get set, since the class has no setters.
 */
package com.elvolix.shoppingguide.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** One goods row of the server's lists. */
public class GoodsBean {

    private String id;
    private String title;
    private String price;
    private boolean valid;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public boolean isValid() {
        return valid;
    }

    /** The goods of an answer's data: a list of {id, title, price[, valid]}. */
    public static List<GoodsBean> listFrom(Object data) throws JSONException {
        // The cast throws ClassCastException unless data is a JSONArray; an empty array gives an
        // empty list.
        JSONArray array = (JSONArray) data;
        List<GoodsBean> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            GoodsBean bean = new GoodsBean();
            // getString throws JSONException when id, title or price is missing, which fails the
            // whole list and not just this row.
            bean.id = item.getString("id");
            bean.title = item.getString("title");
            bean.price = item.getString("price");
            // A row without valid counts as valid, so only an explicit false marks it invalid.
            bean.valid = item.optBoolean("valid", true);
            list.add(bean);
        }
        return list;
    }
}
