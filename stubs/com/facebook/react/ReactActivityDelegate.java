// Stand-in for React Native's ReactActivityDelegate. Instead of running JS it shows one plain view
// that names what the engine would run: component, launch options, bundle file, developer support
// and how many packages.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

public class ReactActivityDelegate {

    private final Activity activity;
    private final String mainComponentName;

    public ReactActivityDelegate(Activity activity, String mainComponentName) {
        this.activity = activity;
        this.mainComponentName = mainComponentName;
    }

    protected Bundle getLaunchOptions() {
        return null;
    }

    /** null: the bundle built into the app's assets. */
    protected String getJSBundleFile() {
        return null;
    }

    protected boolean getUseDeveloperSupport() {
        return false;
    }

    protected List<ReactPackage> getPackages() {
        return Collections.emptyList();
    }

    public void onCreate() {
        Bundle options = getLaunchOptions();
        String bundleFile = getJSBundleFile();
        TextView view = new TextView(activity);
        view.setText("React Native (stand-in) via " + getClass().getSimpleName()
                + "\ncomponent: " + mainComponentName
                + "\nlaunch options: " + (options == null ? "{}" : describe(options))
                + "\nbundle file: " + (bundleFile == null ? "assets://index.android.bundle" : bundleFile)
                + "\ndeveloper support: " + getUseDeveloperSupport()
                + "\npackages: " + getPackages().size());
        activity.setContentView(view);
    }

    private static String describe(Bundle bundle) {
        StringBuilder text = new StringBuilder("{");
        for (String key : new java.util.TreeSet<>(bundle.keySet())) {
            text.append(text.length() > 1 ? ", " : "").append(key).append('=').append(bundle.get(key));
        }
        return text.append('}').toString();
    }
}
