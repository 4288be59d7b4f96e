// Stand-in for the maker's Jarvis web view SDK: keeps the scheme, app name and cookie callback;
// installDefault() puts the configuration in force for JarvisWebviewActivity.
package com.lanvitor.android.jarvis.webview.connectors;

import android.app.Application;

import java.util.List;
import java.util.Map;

public class JarvisWebviewConfig {

    public interface LazyCookieCallback {
        Map<String, String> getCookies();

        List<String> getHostWhiteList();
    }

    private static JarvisWebviewConfig sDefault;

    private final String scheme;
    private final String appName;
    private final LazyCookieCallback cookieCallback;

    private JarvisWebviewConfig(Builder builder) {
        scheme = builder.scheme;
        appName = builder.appName;
        cookieCallback = builder.cookieCallback;
    }

    public static Builder builder(Application application) {
        return new Builder();
    }

    public static JarvisWebviewConfig getDefault() {
        return sDefault;
    }

    public String getAppName() {
        return appName;
    }

    public LazyCookieCallback getCookieCallback() {
        return cookieCallback;
    }

    public static class Builder {
        private String scheme;
        private String appName;
        private LazyCookieCallback cookieCallback;

        public Builder setScheme(String scheme) {
            this.scheme = scheme;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setCookie(LazyCookieCallback cookieCallback) {
            this.cookieCallback = cookieCallback;
            return this;
        }

        public void installDefault() {
            sDefault = new JarvisWebviewConfig(this);
        }
    }
}
