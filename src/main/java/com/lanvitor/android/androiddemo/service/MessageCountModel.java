package com.lanvitor.android.androiddemo.service;

/**
 * The unread message count of a user.
 */
public class MessageCountModel {
    private int totalCount;

    public int getTotalCount() {
        return totalCount;
    }
}
