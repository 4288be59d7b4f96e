// Stand-in for the maker's Prome SDK: keeps its configuration and whether it was started.
package com.lanvitor.android.sdk.prome;

import android.app.Application;

public class Prome {

    public static final Config config = new Config();

    private static Application sApplication;

    public static class Config {
        private boolean hideSuccessToast;
        private int serverType;

        public void setHideSuccessToast(boolean hideSuccessToast) {
            this.hideSuccessToast = hideSuccessToast;
        }

        public void setServerType(int serverType) {
            this.serverType = serverType;
        }
    }

    public static void init(Application application) {
        sApplication = application;
    }
}
