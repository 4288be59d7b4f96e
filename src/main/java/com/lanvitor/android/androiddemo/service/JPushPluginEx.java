package com.lanvitor.android.androiddemo.service;

import com.lanvitor.android.sdk.NirvanaPush.PushPlugin;

/**
 * The push plugin the app registers with NirvanaPush.
 */
public class JPushPluginEx extends PushPlugin {

    private static final JPushPluginEx INSTANCE = new JPushPluginEx();

    private JPushPluginEx() {
    }

    public static JPushPluginEx getINSTANCE() {
        return INSTANCE;
    }
}
