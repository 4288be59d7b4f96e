// Stand-in for the maker's config SDK: keeps the build and app type the app sets up.
package com.lanvitor.android.sdk.config;

import android.content.Context;

public class SCConfig {

    public enum BuildType { DEBUG, PRE, RELEASE }

    public enum AppType { DFC, CHENIU }

    public interface ConfigAdapter {
        BuildType getBuildType();

        AppType getAppType();
    }

    private static ConfigAdapter sAdapter;

    public static void setup(Context context, ConfigAdapter adapter) {
        sAdapter = adapter;
    }

    public static BuildType getBuildType() {
        return sAdapter.getBuildType();
    }

    public static AppType getAppType() {
        return sAdapter.getAppType();
    }
}
