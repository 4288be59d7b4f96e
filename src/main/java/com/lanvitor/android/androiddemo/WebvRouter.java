package com.lanvitor.android.androiddemo;

import android.content.Context;

import com.lanvitor.android.router.core.IntellijCall;

/**
 * Target of the webv route: shows the url in the Jarvis web view.
 */
public class WebvRouter {

    public static void open(Context context, String url) {
        IntellijCall.create("jarvisWebview", "open").put("url", url).call(context);
    }
}
