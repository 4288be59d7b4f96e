// Stand-in for the maker's base SDK (sign-in service): the signed-in account.
package com.lanvitor.android.sdk.sdkbase;

public class AccountInfo {
    private final String userId;
    private final String token;

    public AccountInfo(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }
}
