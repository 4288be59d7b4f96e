// Stand-in for the route that the maker's Jarvis web view SDK generates: "open" shows the url in
// JarvisWebviewActivity.
package com.lanvitor.android.router.core;

import java.util.List;
import java.util.Map;

class RouteModules$$jarvisWebview extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        methods.add(new MethodInfo(this, com.lanvitor.android.jarvis.webview.connectors.JarvisWebviewActivity.class, false, void.class, "open",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("url", java.lang.String.class, false)
                }
        ) {
            @Override
            public Object invoke(Map<String, Object> parameters) {
                com.lanvitor.android.jarvis.webview.connectors.JarvisWebviewActivity.open(
                        (android.content.Context) parameters.get(null),
                        (java.lang.String) parameters.get("url")
                );
                return void.class;
            }
        });
    }
}
