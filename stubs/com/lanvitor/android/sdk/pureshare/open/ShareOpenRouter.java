// Stand-in for the maker's share service (no share UI here): answers the call's router id that
// nothing was shared.
package com.lanvitor.android.sdk.pureshare.open;

import android.app.Activity;

import com.lanvitor.android.router.core.Router;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareOpenRouter {

    public static void openShareModule(Activity activity, Integer routerId, Boolean isTitleHidden, List channels,
                                       List operations, String title, String content, String desc, String url,
                                       String shareURLString, String image, String thumbURLString,
                                       String shareImageURLString, String carId, String scene, String carSeriseModel,
                                       Integer carNum, String platform, String miniProgramProps, String prefix,
                                       String installmentParams, String extraData, String carType,
                                       String minSalePrice, String minInstallment, String attr, Boolean isSyncChannel,
                                       String control, String burySource, Double dyStatusCode, String jumpLink) {
        Router.invokeCallback(routerId, notShared(title, carNum, dyStatusCode));
    }

    /** The answer names what it was given, with the types it arrived in. */
    private static Map<String, Object> notShared(String title, Integer carNum, Double dyStatusCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("result", "0");
        map.put("title", title);
        map.put("carNum", carNum);
        map.put("dyStatusCode", dyStatusCode);
        return map;
    }
}
