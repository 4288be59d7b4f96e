// Stand-in for the maker's watchdog debug panel SDK: a tool that the panel lists and opens.
package com.lanvitor.watchdog.service;

import android.app.Activity;

public interface Plugin {
    String getName();

    void open(Activity activity);
}
