// Stand-in for the maker's watchdog debug panel SDK: keeps the registered plugins for the panel.
package com.lanvitor.watchdog.service;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PluginCenter {

    private static final List<Plugin> PLUGINS = new CopyOnWriteArrayList<>();

    public static void registerPlugin(Plugin plugin) {
        for (Plugin registered : PLUGINS) {
            if (registered.getClass() == plugin.getClass()) {
                return;
            }
        }
        PLUGINS.add(plugin);
    }

    public static List<Plugin> getPlugins() {
        return PLUGINS;
    }
}
