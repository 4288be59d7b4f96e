package com.lanvitor.android.sdk.naughty.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.ReactActivity;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.util.RNUtils;

import java.util.Collections;
import java.util.Map;

/**
 * The RN screen: takes component name, props and orientation from its intent. The props (a JSON
 * object, single quotes allowed) become the launch options, with the entries stored on the
 * config screen added. mBundlePath is the downloaded bundle of that name, "" for the built-in one.
 */
public abstract class SCRNBaseActivity extends ReactActivity {

    public static final String EXTRA_MODULE = "module";
    public static final String EXTRA_ORIENTATION = "orientation";
    public static final String EXTRA_PROPS = "props";

    protected String mComponentName;
    protected String mBundlePath;
    private Bundle mProps;

    public static Intent intent(Context context, Class<? extends SCRNBaseActivity> activity, String module,
                                String orientation, String props) {
        Intent intent = new Intent(context, activity)
                .putExtra(EXTRA_MODULE, module)
                .putExtra(EXTRA_ORIENTATION, orientation)
                .putExtra(EXTRA_PROPS, props);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        mComponentName = intent.getStringExtra(EXTRA_MODULE);
        mBundlePath = RNUtils.getBundlePath(mComponentName);
        mProps = new Bundle();
        for (String json : new String[]{intent.getStringExtra(EXTRA_PROPS), RNUtils.getConfigProps(this)}) {
            try {
                putAll(mProps, JSON.parseObject(json));
            } catch (Exception e) {
                RNManager.getInterface().handleException(e, "props");
            }
        }
        String orientation = intent.getStringExtra(EXTRA_ORIENTATION);
        if ("landscape".equals(orientation)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if ("portrait".equals(orientation)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        report("onCreate");
    }

    @Override
    protected void onResume() {
        super.onResume();
        report("onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        report("onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        report("onDestroy");
    }

    private void report(String event) {
        RNManager.getInterface().handleLifeCycle(this, event, Collections.singletonMap("module", mComponentName));
    }

    protected String getMainComponentName() {
        return mComponentName;
    }

    protected Bundle getProps() {
        return mProps;
    }

    private static void putAll(Bundle bundle, JSONObject json) {
        if (json == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : json.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Boolean) {
                bundle.putBoolean(entry.getKey(), (Boolean) value);
            } else if (value instanceof Integer) {
                bundle.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof Number) {
                bundle.putDouble(entry.getKey(), ((Number) value).doubleValue());
            } else {
                bundle.putString(entry.getKey(), value == null ? null : String.valueOf(value));
            }
        }
    }
}
