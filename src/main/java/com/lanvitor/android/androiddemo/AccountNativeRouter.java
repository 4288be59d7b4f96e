package com.lanvitor.android.androiddemo;

import com.google.gson.Gson;
import com.lanvitor.android.androiddemo.user.UserInfo;
import com.lanvitor.android.androiddemo.user.UserInfoManger;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Targets of the UserAccount routes: set (login), remove (logout) and privilege.
 */
public class AccountNativeRouter {

    public static void login(String phone, String userId, String username, String orgs, String nickname,
                             String tokenType, String userToken) {
        UserInfoManger.save(new UserInfo(phone, userId, username, orgs, nickname, tokenType, userToken));
        Sdk.accountObservable().notifyLoggedIn(UserInfoManger.getAccountInfo(), false);
    }

    public static void logout() {
        // The account is read before it is cleared, so the listeners learn who logged out.
        Sdk.accountObservable().notifyLoggedOut(UserInfoManger.getAccountInfo(), false);
        UserInfoManger.clear();
    }

    /**
     * Answers the caller with the stored user as JSON under "data".
     */
    public static void privilege(Integer routerId) {
        Map<String, Object> map = new HashMap<>();
        map.put("data", new Gson().toJson(UserInfoManger.getUserInfo()));
        Router.invokeCallback(routerId, map);
    }
}
