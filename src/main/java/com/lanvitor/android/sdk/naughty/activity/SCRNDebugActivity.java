/*
 * A debug React Native screen that always uses SCRNActivityDelegate with an empty bundle path and
 * its last flag true, and logs how long the base onCreate took.
 */
package com.lanvitor.android.sdk.naughty.activity;

import android.os.Bundle;
import android.os.SystemClock;

import com.facebook.react.ReactActivityDelegate;
import com.lanvitor.android.sdk.naughty.core.SCRNActivityDelegate;
import com.lanvitor.android.sdk.naughty.util.RNUtils;

/**
 * rn 调试界面
 */
public class SCRNDebugActivity extends SCRNBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // currentThreadTimeMillis counts only this thread's CPU time, so the logged figure leaves
        // out time spent waiting or on other threads.
        long start = SystemClock.currentThreadTimeMillis();
        super.onCreate(savedInstanceState);
        RNUtils.log("渲染时间:" + (SystemClock.currentThreadTimeMillis() - start) + "ms");
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new SCRNActivityDelegate(this, getMainComponentName(), getProps(), "", true);
    }
}
