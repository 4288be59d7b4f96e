package com.lanvitor.android.androiddemo.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lanvitor.android.androiddemo.App;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;

/**
 * Keeps the logged-in user in SharedPreferences, as one JSON value.
 */
public class UserInfoManger {

    private static final String PREFS = "userInfo";
    private static final String KEY = "userInfo";

    private static SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void save(UserInfo userInfo) {
        prefs().edit().putString(KEY, new Gson().toJson(userInfo)).apply();
    }

    public static void clear() {
        prefs().edit().remove(KEY).apply();
    }

    /**
     * Never null: an empty UserInfo while nobody is logged in.
     */
    public static UserInfo getUserInfo() {
        String json = prefs().getString(KEY, null);
        return json == null ? new UserInfo() : new Gson().fromJson(json, UserInfo.class);
    }

    public static String getToken() {
        return getUserInfo().getUserToken();
    }

    public static String getTokenType() {
        return getUserInfo().getTokenType();
    }

    public static AccountInfo getAccountInfo() {
        UserInfo userInfo = getUserInfo();
        return new AccountInfo(userInfo.getUserId(), userInfo.getUserToken());
    }
}
