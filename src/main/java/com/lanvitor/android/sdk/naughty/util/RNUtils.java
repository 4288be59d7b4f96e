/*
 * Static helpers for the naughty tools: debug logging, blocking HTTP calls, lookup of downloaded
 * bundles by name, and the saved config-props JSON. postJson and getJSON only build a request and
 * pass it to fetch, which adds the user agent, runs it on one shared client and turns any failure
 * into "". The three bundle getters share getBundle, which rescans BundleManager's effective
 * bundles on every call.
 */
package com.lanvitor.android.sdk.naughty.util;

import android.content.Context;
import android.util.Log;

import com.lanvitor.android.jarvis.rn.bundle.manager.BundleManager;
import com.lanvitor.android.jarvis.rn.bundle.manager.model.RNModuleInfo;
import com.lanvitor.android.utils.useragent.UserAgentUtil;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RNUtils {

    private static final String TAG = "naughty";
    private static final String PREFS = "naughty";
    private static final String KEY_CONFIG_PROPS = "configProps";
    /**
     * One client for all calls, so its connection pool and threads are reused instead of being
     * built per request.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void log(String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.d.
        Log.d(TAG, String.valueOf(msg));
    }

    /**
     * The response body, "" on any failure.
     */
    public static String postJson(String url, String json) {
        return fetch(new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)));
    }

    /**
     * The response body, "" on any failure.
     */
    public static String getJSON(String url) {
        return fetch(new Request.Builder().url(url));
    }

    private static String fetch(Request.Builder request) {
        // Added here so both the GET and the POST helpers send the same user agent.
        request.header("User-Agent", UserAgentUtil.getLanvitorHttpApiUserAgent());
        // execute blocks the calling thread until the reply arrives, so callers must run this off
        // the main thread. Try-with-resources closes the response on every path.
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            // A non-2xx status gives "" just like an exception, so callers can't tell a server
            // error from an empty body.
            return response.isSuccessful() ? response.body().string() : "";
        } catch (Exception e) {
            log(e.toString());
            return "";
        }
    }

    private static RNModuleInfo getBundle(String name) {
        // Linear scan in the order BundleManager returns. The first exact, case-sensitive name
        // match wins.
        for (RNModuleInfo info : BundleManager.getEffectBundles()) {
            if (info.name.equals(name)) {
                return info;
            }
        }
        return null;
    }

    /**
     * The version of the downloaded bundle of that name, "" when there is none.
     */
    public static String getVersion(String name) {
        RNModuleInfo info = getBundle(name);
        // Returns "" rather than null, so callers can use the result in text without a null check;
        // the same holds for branch and path below.
        return info == null ? "" : info.version;
    }

    public static String getBranch(String name) {
        RNModuleInfo info = getBundle(name);
        return info == null ? "" : info.branch;
    }

    /**
     * Where the downloaded bundle of that name is (its file or unpacked folder), "" when there is
     * none: the built-in asset bundle is used then.
     */
    public static String getBundlePath(String name) {
        RNModuleInfo info = getBundle(name);
        return info == null ? "" : info.path;
    }

    public static String getConfigProps(Context context) {
        // Returns "" when nothing was ever saved.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_CONFIG_PROPS, "");
    }

    public static void saveConfigProps(Context context, String json) {
        // apply writes to disk in the background, but the new value is visible to getConfigProps
        // at once.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_CONFIG_PROPS, json).apply();
    }
}
