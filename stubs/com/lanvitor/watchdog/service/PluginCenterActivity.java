// Stand-in for the maker's watchdog debug panel: lists the registered plugins, a button each, and
// opens the one that is tapped.
package com.lanvitor.watchdog.service;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

public class PluginCenterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        for (Plugin plugin : PluginCenter.getPlugins()) {
            Button button = new Button(this);
            button.setText(plugin.getName());
            button.setOnClickListener(v -> plugin.open(this));
            list.addView(button);
        }
        setContentView(list);
    }
}
