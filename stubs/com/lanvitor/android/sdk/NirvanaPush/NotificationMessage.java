// Stand-in for the maker's NirvanaPush SDK (push service): a pushed notification or message.
package com.lanvitor.android.sdk.NirvanaPush;

public class NotificationMessage {
    private final String title;
    private final String content;

    public NotificationMessage(String title, String content) {
        this.title = title;
        this.content = content;
    }
}
