package com.lanvitor.android.androiddemo.utils;

import com.lanvitor.android.androiddemo.BuildConfig;
import com.lanvitor.android.androiddemo.user.UserInfoManger;

import java.util.HashMap;
import java.util.Map;

public class CommonUtils {

    /**
     * An app event with its time, the app code and the current user id.
     */
    public static Map<String, Object> getEvent(String id, String name, String page, Map<String, ?> params) {
        Map<String, Object> event = new HashMap<>();
        event.put("id", id);
        event.put("name", name);
        event.put("page", page);
        event.put("params", params);
        event.put("time", System.currentTimeMillis());
        event.put("appCode", BuildConfig.APP_CODE);
        event.put("userId", UserInfoManger.getUserInfo().getUserId());
        return event;
    }
}
