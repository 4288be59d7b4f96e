// Stand-in for the maker's media picker SDK: where picked media are uploaded.
package com.lanvitor.android.sdk.media.core.listener;

public interface MediaUploader {
    String getHost();
}
