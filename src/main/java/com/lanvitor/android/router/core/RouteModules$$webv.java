/*
 * Registers one route, "open", which passes a Context and a "url" string to WebvRouter.open.
 */
package com.lanvitor.android.router.core;

import java.util.List;
import java.util.Map;

class RouteModules$$webv extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        methods.add(new MethodInfo(this, com.lanvitor.android.androiddemo.WebvRouter.class, false, void.class, "open",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("url", java.lang.String.class, true)
                }
        ) {
            @Override
            public Object invoke(Map<String, Object> parameters) {
                // The Context is taken from the map's null-key entry, not from the descriptor
                // list, so callers must put it there alongside "url".
                com.lanvitor.android.androiddemo.WebvRouter.open(
                        (android.content.Context) parameters.get(null),
                        (java.lang.String) parameters.get("url")
                );
                return void.class;
            }
        });
    }
}
