// Stand-in for the maker's Jarvis web view screen: a plain WebView that loads the url with the
// app's web view user agent and the configured cookies, titled with the configured app name.
package com.lanvitor.android.jarvis.webview.connectors;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.lanvitor.android.utils.useragent.UserAgentUtil;

import java.util.Map;

public class JarvisWebviewActivity extends Activity {

    public static final String EXTRA_URL = "url";

    public static void open(Context context, String url) {
        Intent intent = new Intent(context, JarvisWebviewActivity.class).putExtra(EXTRA_URL, url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JarvisWebviewConfig config = JarvisWebviewConfig.getDefault();
        String url = getIntent().getStringExtra(EXTRA_URL);
        setTitle(config.getAppName());
        for (Map.Entry<String, String> cookie : config.getCookieCallback().getCookies().entrySet()) {
            CookieManager.getInstance().setCookie(url, cookie.getKey() + "=" + cookie.getValue());
        }
        WebView webView = new WebView(this);
        webView.getSettings().setUserAgentString(UserAgentUtil.getLanvitorWebViewUserAgent());
        setContentView(webView);
        webView.loadUrl(url);
    }
}
