package com.lanvitor.android.androiddemo.utils.badgenumber;

import android.content.Context;
import android.content.Intent;

/**
 * Sets the launcher icon's badge through the launcher badge broadcast.
 */
public class BadgeNumberManager {

    private final Context context;

    private BadgeNumberManager(Context context) {
        this.context = context;
    }

    public static BadgeNumberManager from(Context context) {
        return new BadgeNumberManager(context.getApplicationContext());
    }

    public void setBadgeNumber(int number) {
        String packageName = context.getPackageName();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", number);
        intent.putExtra("badge_count_package_name", packageName);
        intent.putExtra("badge_count_class_name", launch == null ? "" : launch.getComponent().getClassName());
        context.sendBroadcast(intent);
    }
}
