/*
 * Mutable holder for one published version. BundleDetailAdapter reads all four fields to fill a
 * row. Every field is a String that stays null until its setter runs, and the creation date is
 * kept as text, not parsed.
 */
package com.lanvitor.android.sdk.naughty.model;

/**
 * A published version of a bundle.
 */
public class BundleDetailModel {
    private String version;
    private String branch;
    private String createdAt;
    private String state;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
