/*
 * Mirrors the nested reply, so the version list sits at getData().getItems(). Either level stays
 * null until set, so a reader must check both before passing the items on.
 */
package com.lanvitor.android.sdk.naughty.model;

import java.util.List;

/**
 * The server's reply to a bundle history request: {"data": {"items": [...]}}.
 */
public class BundleList {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private List<BundleDetailModel> items;

        public List<BundleDetailModel> getItems() {
            return items;
        }

        public void setItems(List<BundleDetailModel> items) {
            this.items = items;
        }
    }
}
