/*
 * Picks the React Native delegate for a generic screen by checking whether the bundle at
 * mBundlePath is unpacked.
 */
package com.lanvitor.android.sdk.naughty.activity;

import com.facebook.react.ReactActivityDelegate;
import com.lanvitor.android.jarvis.rn.bundle.manager.BundleManager;
import com.lanvitor.android.sdk.naughty.core.SCRNActivityDelegate;
import com.lanvitor.android.sdk.naughty.core.SCRNUnpackActivityDelegate;

/**
 * 通用rn界面
 */
public class SCRNActivity extends SCRNBaseActivity {

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {

        // Unpacked bundles get SCRNUnpackActivityDelegate; any other path falls through to
        // SCRNActivityDelegate with its last flag false, the flag the debug screen sets to true.
        if(BundleManager.isBundleFileUnpack(mBundlePath)){
            // 使用unpack的bundle启动rn界面
            return new SCRNUnpackActivityDelegate(this, getMainComponentName(), getProps(), mBundlePath);
        }

        return new SCRNActivityDelegate(this, getMainComponentName(), getProps(), mBundlePath, false);
    }
}
