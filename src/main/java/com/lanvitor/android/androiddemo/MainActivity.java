/*
 * A debug host screen for the React Native container. On create it starts LauncherActivity at
 * once, then after two seconds routes to the login module or the main module, depending on whether
 * a token exists, and finishes itself. Until then, its three buttons open a web demo, a React
 * Native demo and the main module.
 */
package com.lanvitor.android.androiddemo;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvitor.android.androiddemo.user.UserInfoManger;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.naughty.RNManager;

import java.util.HashMap;
import java.util.Map;

/*
MainActivity作为调试APP使用，里面是一个RN容器
 */
public class MainActivity extends AppCompatActivity {
    // 本主要Activity承接RN的容器
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The Handler with no arguments binds to the main thread's looper here, so the routing
        // runs on the UI thread 2000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Both a null and an empty token count as logged out and open the login module;
                // any other token opens the main module.
                if (UserInfoManger.getToken() == null || "".equals(UserInfoManger.getToken())) {
                    Router.start(MainActivity.this, "ycplatform://open/reactnative?module=" + BuildConfig.loginModuleName + "&props={'route': '/Index'}");
                } else {
                    Router.start(MainActivity.this, "ycplatform://open/reactnative?module=" + BuildConfig.mainModuleName + "&props={'route': '/Index'}");
                }
                // This activity finishes even if a button on it has already opened another screen.
                MainActivity.this.finish();
            }
        }, 2000);

        // Started immediately, so LauncherActivity shows on top while the delayed routing is still
        // pending.
        startActivity(new Intent(this, LauncherActivity.class));
        // Opens the web view route through IntellijCall, passing the demo page as its url
        // parameter.
        findViewById(R.id.act_home_standard_unify_item_view_web)
                .setOnClickListener(view -> IntellijCall
                        .create("jarvisWebview", "open")
                        .put("url", "http://f2e.example/projects/jarvis/jarvis-tower-h5-demo/index.html#/")
                        .call(this));
        findViewById(R.id.act_home_standard_unify_item_view_rn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The demo component reads its starting route from the "/app" initial
                        // property.
                        Map<String,Object> initialProperties=new HashMap<String,Object>();
                        initialProperties.put("route", "/app");
                        RNManager.getInstance().setComponentName("jarvis_rn_demo")
                                .setInitialProperties(initialProperties)
                                .startActivity(MainActivity.this);
                    }
                });


        // Opens the main module directly, whatever the token state.
        findViewById(R.id.act_home_standard_unify_item_view_pydemo)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.start(MainActivity.this,
                                "ycplatform://open/reactnative?module=" + BuildConfig.mainModuleName + "&props={'route': '/Index'}");
                    }
                });
    }

    /**
     * From API 23 on, overlay permission has to be granted by the user in system settings, so this
     * opens that page for this package with request code 1234 when permission is missing. On older
     * versions it does nothing.
     */
    private void checkDrawOverlays() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                try {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, 1234);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
