// Stand-in for the maker's base SDK (sign-in service): keeps the environment and the app's account
// provider, and hands out the account observable.
package com.lanvitor.android.sdk.sdkbase;

import android.app.Application;

public class Sdk {

    public interface AccountProvider {
        AccountInfo getAccountInfo();
    }

    private static final AccountLogEvent ACCOUNT_OBSERVABLE = new AccountLogEvent();
    private static BuildType sBuildType;
    private static AccountProvider sAccountProvider;

    public static void init(Application application, BuildType buildType, AccountProvider accountProvider) {
        sBuildType = buildType;
        sAccountProvider = accountProvider;
    }

    public static AccountLogEvent accountObservable() {
        return ACCOUNT_OBSERVABLE;
    }
}
