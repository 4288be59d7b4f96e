// Stand-in for the maker's media picker SDK: how the picker shows an image (url or local path;
// the token authorises protected urls).
package com.lanvitor.android.sdk.media.core.listener;

import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(Object context, ImageView target, String url, String path, String token);
}
