/*
 * Plain Serializable bean with get and set for each field; nothing here ties type to url, so a
 * reader must handle a null url for any type.
 */
package com.elvolix.shoppingguide.aapush.bean;

import java.io.Serializable;

/** What a push message asks the app to do: its type and, for a page to open, its URL. */
public class IntentDataBean implements Serializable {

    private int type;
    private String url;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
