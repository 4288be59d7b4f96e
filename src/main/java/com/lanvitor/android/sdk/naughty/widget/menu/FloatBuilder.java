package com.lanvitor.android.sdk.naughty.widget.menu;

/**
 * The naughty menu's settings. With the plugin flag set the menu lives in the watchdog plugin
 * (NaughtyPlugin) and no floating button is shown.
 */
public class FloatBuilder {

    private static final FloatBuilder INSTANCE = new FloatBuilder();

    private boolean plugin;

    public static FloatBuilder getInstance() {
        return INSTANCE;
    }

    public FloatBuilder setPlugin(boolean plugin) {
        this.plugin = plugin;
        return this;
    }
}
