package com.lanvitor.android.sdk.naughty.core;

import android.app.Activity;
import android.os.Bundle;

import com.lanvitor.android.jarvis.rn.bundle.manager.BundleManager;

import java.io.File;

/**
 * Runs an unpacked downloaded bundle: the engine loads the entry file of the folder, which finds
 * the other module files beside it.
 */
public class SCRNUnpackActivityDelegate extends SCRNActivityDelegate {

    public SCRNUnpackActivityDelegate(Activity activity, String mainComponentName, Bundle props, String unpackedPath) {
        super(activity, mainComponentName, props, new File(unpackedPath, BundleManager.BUNDLE_FILE).getPath(), false);
    }
}
