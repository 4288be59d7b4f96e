package com.lanvitor.android.androiddemo.user;

/**
 * The logged-in user as the account route stores it.
 */
public class UserInfo {
    private String phone;
    private String userId;
    private String username;
    private String orgs;
    private String nickname;
    private String tokenType;
    private String userToken;
    private String iid;

    public UserInfo() {
    }

    public UserInfo(String phone, String userId, String username, String orgs, String nickname,
                    String tokenType, String userToken) {
        this.phone = phone;
        this.userId = userId;
        this.username = username;
        this.orgs = orgs;
        this.nickname = nickname;
        this.tokenType = tokenType;
        this.userToken = userToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getIid() {
        return iid;
    }
}
