/*
 * Adds the naughty tools to the watchdog panel as a Plugin. getName gives the label the panel
 * shows. open shows an AlertDialog listing SCREENS, and the clicked index decides which activity
 * starts from the calling activity. For the debug choice, RNManager's current component name is
 * read when the item is clicked, not when the dialog opens.
 */
package com.lanvitor.android.sdk.naughty.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.activity.BundleActivity;
import com.lanvitor.android.sdk.naughty.activity.ConfigActivity;
import com.lanvitor.android.sdk.naughty.activity.SCRNBaseActivity;
import com.lanvitor.android.sdk.naughty.activity.SCRNDebugActivity;
import com.lanvitor.watchdog.service.Plugin;

/**
 * The naughty dev tools in the watchdog debug panel: bundles, config props and the RN debug screen
 * (for the module last opened through RNManager).
 */
public class NaughtyPlugin implements Plugin {

    /**
     * The click handler maps by index: 0 to BundleActivity, 1 to ConfigActivity, and any other
     * index to SCRNDebugActivity. Reordering or adding entries therefore needs a matching change
     * there.
     */
    static final String[] SCREENS = {"Bundle 管理", "配置参数", "RN 调试"};

    @Override
    public String getName() {
        return "Naughty";
    }

    @Override
    public void open(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(getName())
                .setItems(SCREENS, (dialog, which) -> {
                    if (which == 0) {
                        activity.startActivity(new Intent(activity, BundleActivity.class));
                    } else if (which == 1) {
                        activity.startActivity(new Intent(activity, ConfigActivity.class));
                    } else {
                        activity.startActivity(SCRNBaseActivity.intent(activity, SCRNDebugActivity.class,
                                RNManager.getInstance().getComponentName(), null, null));
                    }
                })
                .show();
    }
}
