// Stand-in for the maker's media picker SDK: keeps the image loader and uploader the app gives it;
// displayImage is the picker's part that calls the loader.
package com.lanvitor.android.sdk.media;

import android.widget.ImageView;

import com.lanvitor.android.sdk.media.core.listener.ImageLoader;
import com.lanvitor.android.sdk.media.core.listener.MediaUploader;

public class SCPicker {

    private static final SCPicker INSTANCE = new SCPicker();

    private ImageLoader imageLoader;
    private MediaUploader mediaUploader;

    public static SCPicker with() {
        return INSTANCE;
    }

    public SCPicker imageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public SCPicker mediaUploader(MediaUploader mediaUploader) {
        this.mediaUploader = mediaUploader;
        return this;
    }

    public MediaUploader getMediaUploader() {
        return mediaUploader;
    }

    public void displayImage(Object context, ImageView target, String url, String path, String token) {
        imageLoader.loadImage(context, target, url, path, token);
    }
}
