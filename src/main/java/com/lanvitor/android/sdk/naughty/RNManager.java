package com.lanvitor.android.sdk.naughty;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Callback;
import com.lanvitor.android.jarvis.rn.bundle.manager.BundleManager;
import com.lanvitor.android.sdk.naughty.activity.SCRNActivity;
import com.lanvitor.android.sdk.naughty.activity.SCRNBaseActivity;
import com.lanvitor.android.sdk.naughty.activity.SCRNDebugActivity;

import java.util.List;
import java.util.Map;

/**
 * The RN container: keeps the app's Interface and opens RN screens, the debug screen in a debug
 * build. The RN side's calls and the screens' reports go to the Interface that {@link #getInterface}
 * hands out.
 */
public class RNManager {

    public interface RouterInterface {
        void handleData(String s, String s1);

        void onComplete();
    }

    public interface Interface {
        void handleData(int i, Map<String, Object> map);

        void handleLifeCycle(Activity activity, String event, Map<String, Object> map);

        void handleException(Exception e, String s);

        void handleModulesData(String s);

        void parseProtocol(Activity activity, String protocol, Callback callback);

        void toShare(Activity activity, String s, String s1, String s2, String s3, Callback callback);

        Map<String, String> handleHost();

        List<ReactPackage> getCustomPackages();

        Map<String, Object> getConstants();

        boolean isShowLoading();

        String getAppName();

        String getAppVersion();
    }

    private static final RNManager INSTANCE = new RNManager();

    private static RouterInterface sRouterInterface;
    private static boolean sDebug;
    private static Interface sInterface;

    private String mComponentName;
    private Map<String, Object> mInitialProperties;

    public static RNManager getInstance() {
        return INSTANCE;
    }

    public static void setRouterInterface(RouterInterface routerInterface) {
        sRouterInterface = routerInterface;
    }

    public static void init(Application application, boolean debug, Interface anInterface) {
        sDebug = debug;
        sInterface = anInterface;
        BundleManager.init(application);
    }

    public static Interface getInterface() {
        return sInterface;
    }

    public RNManager setComponentName(String componentName) {
        mComponentName = componentName;
        return this;
    }

    public RNManager setInitialProperties(Map<String, Object> initialProperties) {
        mInitialProperties = initialProperties;
        return this;
    }

    public String getComponentName() {
        return mComponentName;
    }

    public void startActivity(Activity activity) {
        activity.startActivity(createIntent(activity, mComponentName, null, JSON.toJSONString(mInitialProperties)));
    }

    /**
     * The intent of the RN screen for a module: SCRNDebugActivity in a debug build, else
     * SCRNActivity.
     */
    public static Intent createIntent(Context context, String module, String orientation, String props) {
        return SCRNBaseActivity.intent(context, sDebug ? SCRNDebugActivity.class : SCRNActivity.class,
                module, orientation, props);
    }
}
