/*
 * Looks up installed apps' versions through a PackageManager held in a static field. init must run
 * before find, since find calls that field directly and would throw NullPointerException without
 * it. find wraps the resulting PackageInfo in an instance, which then answers its version name and
 * code, or returns null when the package isn't installed.
 */
package com.lanvitor.android.utils.useragent;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Version of an installed app, for the user agent.
 */
public class AppPackageInfo {

    private static PackageManager sPackageManager;

    private final PackageInfo mInfo;

    private AppPackageInfo(PackageInfo info) {
        mInfo = info;
    }

    public static void init(PackageManager packageManager) {
        sPackageManager = packageManager;
    }

    /**
     * Null when that package is not installed.
     */
    public static AppPackageInfo find(String packageName) {
        try {
            return new AppPackageInfo(sPackageManager.getPackageInfo(packageName, 0));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public String getAppVersionName() {
        return mInfo.versionName;
    }

    /**
     * The int versionCode field is deprecated on newer platforms; this returns it as it stands.
     */
    @SuppressWarnings("deprecation")
    public int getAppVersionCode() {
        return mInfo.versionCode;
    }
}
