package com.lanvitor.android.androiddemo;

import android.content.Context;

import com.lanvitor.android.sdk.naughty.RNManager;

/**
 * Target of the reactnative route: opens the RN screen for a module.
 */
public class ReactNativeRouter {

    public static void open(Context context, Integer routerId, String module, String orientation, String props) {
        context.startActivity(RNManager.createIntent(context, module, orientation, props));
    }
}
