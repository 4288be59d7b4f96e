// Stand-in for the maker's Douyin service (no Douyin app here): answers the call's router id that
// nothing was opened or authorised.
package com.lanvitor.android.sdk.shareaction.open;

import android.app.Activity;

import com.lanvitor.android.router.core.Router;

import java.util.Collections;

public class OpenDouYinRouter {

    public static void open(Activity activity, Integer routerId) {
        Router.invokeCallback(routerId, Collections.singletonMap("result", "0"));
    }

    public static void auth(Activity activity, Integer routerId) {
        Router.invokeCallback(routerId, Collections.singletonMap("result", "0"));
    }
}
