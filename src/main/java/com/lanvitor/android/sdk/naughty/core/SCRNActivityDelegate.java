/*
 * Supplies a ReactActivityDelegate with fixed values chosen at construction: launch options,
 * bundle path and developer-support flag. The package list comes from RNManager. The engine asks
 * for each value through the protected overrides, so no field changes after the constructor.
 */
package com.lanvitor.android.sdk.naughty.core;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactPackage;
import com.lanvitor.android.sdk.naughty.RNManager;

import java.util.List;

/**
 * Hands the RN engine the launch options, the bundle file (none: the built-in asset bundle), the
 * developer support flag and the app's packages.
 */
public class SCRNActivityDelegate extends ReactActivityDelegate {

    private final Bundle mProps;
    private final String mBundlePath;
    private final boolean mDevSupport;

    public SCRNActivityDelegate(Activity activity, String mainComponentName, Bundle props, String bundlePath,
                                boolean devSupport) {
        super(activity, mainComponentName);
        mProps = props;
        mBundlePath = bundlePath;
        mDevSupport = devSupport;
    }

    @Override
    protected Bundle getLaunchOptions() {
        return mProps;
    }

    @Override
    protected String getJSBundleFile() {
        // TextUtils.isEmpty treats both null and "" as having no file, and both map to null.
        return TextUtils.isEmpty(mBundlePath) ? null : mBundlePath;
    }

    @Override
    protected boolean getUseDeveloperSupport() {
        return mDevSupport;
    }

    @Override
    protected List<ReactPackage> getPackages() {
        // The packages are read from RNManager's app interface each time the engine asks, so that
        // interface must already be set by then; a null interface would throw here.
        return RNManager.getInterface().getCustomPackages();
    }
}
