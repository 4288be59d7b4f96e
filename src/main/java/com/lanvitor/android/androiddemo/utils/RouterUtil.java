package com.lanvitor.android.androiddemo.utils;

import android.app.Activity;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableMap;
import com.lanvitor.android.router.core.Router;

import java.util.Map;

/**
 * Runs a protocol URL that came from the RN side and answers its callback with each result.
 */
public class RouterUtil {

    public static void rnCall(Activity activity, String protocol, Callback rnCallback) {
        Router.start(activity, protocol, (result, isLast) -> {
            WritableMap map = Arguments.createMap();
            for (Map.Entry<String, Object> entry : result.entrySet()) {
                map.putString(entry.getKey(), String.valueOf(entry.getValue()));
            }
            rnCallback.invoke(map);
        });
    }
}
