/*
 * Sets up process-wide startup and tracks the app lifecycle. The instance is stored in a static
 * field when the base context is attached. onCreate then registers a plugin, runs the one-time
 * BaseConfig setup, and adds a ProcessLifecycleOwner observer that sends start, background and
 * foreground events through a BurryService and refreshes the launcher badge. A separate activity
 * counter fires the observer's close event once the last activity is gone for good. Finally, the
 * SCConfig adapter supplies a fixed build and app type.
 */
package com.lanvitor.android.androiddemo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDexApplication;

import com.facebook.common.internal.ImmutableMap;
import com.lanvitor.android.androiddemo.service.BurryService;
import com.lanvitor.android.androiddemo.utils.CommonUtils;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.android.sdk.naughty.util.NaughtyPlugin;
import com.lanvitor.watchdog.service.PluginCenter;

public class App extends MultiDexApplication {

    /**
     * Holds the running Application object; it stays null until attachBaseContext has run.
     */
    private static App INSTANCE;
    private BurryService burryService=null;

    public static App getInstance() {
        return INSTANCE;
    }

    @Override
    protected void attachBaseContext(Context base){
        super.attachBaseContext(base);
        // Assigned here, not in onCreate, so getInstance already returns this object in code that
        // runs before Application.onCreate, such as content provider start-up.
        INSTANCE = this;
    }


    /**
     * True only when a non-empty policy version is stored under this key in the private
     * preferences file of the same name; a missing key falls back to the empty default and gives
     * false.
     */
    public boolean hasSetPrivacy(){
        return !""
                .equals(getSharedPreferences("privacyPolicyVersion", MODE_PRIVATE)
                        .getString("privacyPolicyVersion", ""));
    }

    @Override
    public void onCreate() {
        super.onCreate();

        PluginCenter.registerPlugin(new NaughtyPlugin());
        BaseConfig.initApp(this);


        // The observer is held in a final local so the activity callbacks below can call its close
        // handler directly.
        final App.MyObserver observer = new App.MyObserver(new BurryService());
        ProcessLifecycleOwner.get().getLifecycle().addObserver(observer);
        // The process lifecycle never reaches ON_DESTROY, so the app counts as closed when its last
        // activity is destroyed for good (not to be recreated after a configuration change).
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            // Number of activities created minus destroyed across the whole app.
            private int activities = 0;
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { activities++; }
            @Override public void onActivityStarted(Activity activity) {}
            @Override public void onActivityResumed(Activity activity) {}
            @Override public void onActivityPaused(Activity activity) {}
            @Override public void onActivityStopped(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
            @Override
            public void onActivityDestroyed(Activity activity) {
                // Example: one activity is open and the device rotates; the counter drops to 0,
                // but isChangingConfigurations is true, so no close event is sent, and recreation
                // brings the counter back to 1.
                if (--activities == 0 && !activity.isChangingConfigurations()) {
                    observer.myDestory();
                }
            }
        });

        // Reports RELEASE and DFC regardless of what BuildConfig.BUILD_TYPE holds.
        SCConfig.setup(this, new SCConfig.ConfigAdapter() {
            @Override
            public SCConfig.BuildType getBuildType() {
                return SCConfig.BuildType.RELEASE;
            }

            @Override
            public SCConfig.AppType getAppType() {
                return SCConfig.AppType.DFC;
            }
        });
    }

    @Override
    public void onTerminate(){
        super.onTerminate();
    }

    /**
     * The lifecycle library dispatches these private methods from their annotations. ON_CREATE
     * arrives once per process, ON_RESUME each time the app comes to the foreground, and ON_STOP
     * after the last visible activity stops; ON_DESTROY is only reached through the explicit call
     * in onCreate.
     */
    public class MyObserver implements LifecycleObserver {
        private BurryService burryService;
        public MyObserver(BurryService burryService){
            this.burryService=burryService;
        }
        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        private void myCreate() {
            // Each event is built from a code, a label and a category with an empty parameter map,
            // then handed to the service.
            burryService.submitBurryTask(CommonUtils.getEvent("start", "启动App", "app", ImmutableMap.of()));
            Log.e("观察应用的生命周期： ", String.valueOf(Lifecycle.Event.ON_CREATE));
        }
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        private void myDestory(){
            burryService.submitBurryTask(CommonUtils.getEvent("close", "关闭App", "app", ImmutableMap.of()));
            Log.e("观察应用的生命周期： ", String.valueOf(Lifecycle.Event.ON_DESTROY));
        }
        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        private void myPause(){
            // Every move to the background or foreground fetches the unread count again, so the
            // launcher badge keeps up with it.
            BaseConfig.setBadgeNumber(App.this);
            burryService.submitBurryTask(CommonUtils.getEvent("background", "回到后台", "app", ImmutableMap.of()));
        }
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        private void myResume(){
            BaseConfig.setBadgeNumber(App.this);
            burryService.submitBurryTask(CommonUtils.getEvent("foreground", "拉到前台", "app", ImmutableMap.of()));
        }
    }
}
