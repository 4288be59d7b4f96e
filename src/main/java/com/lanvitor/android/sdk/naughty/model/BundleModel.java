/*
 * Mutable holder for one bundle-list row: the name, the locally held version and branch, and the
 * newest version with its date. All are Strings that stay null until their setters run, and
 * version and newVersion are kept as separate fields.
 */
package com.lanvitor.android.sdk.naughty.model;

/**
 * A row of the bundle list: name, local version, newest version and its date.
 */
public class BundleModel {
    private String name;
    private String version;
    private String branch;
    private String newVersion;
    private String date;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
