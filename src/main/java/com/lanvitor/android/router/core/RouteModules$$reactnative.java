/*
 * Registers one route, "open", that forwards a Context and four map values to
 * ReactNativeRouter.open.
 */
package com.lanvitor.android.router.core;

import java.util.List;
import java.util.Map;

class RouteModules$$reactnative extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        // Only "__RouterId__" and "module" are built with false as the third ParamInfo argument;
        // orientation and props, like module, arrive as strings.
        methods.add(new MethodInfo(this, com.lanvitor.android.androiddemo.ReactNativeRouter.class, false, void.class, "open",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                        new MethodInfo.ParamInfo("module", java.lang.String.class, false),
                        new MethodInfo.ParamInfo("orientation", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("props", java.lang.String.class, true)
                }
        ) {
            @Override
            public Object invoke(Map<String, Object> parameters) {
                // The Context comes from the null-key entry, outside the descriptor list; the
                // other values are cast by key, so a wrong type throws ClassCastException and an
                // absent key gives null.
                com.lanvitor.android.androiddemo.ReactNativeRouter.open(
                        (android.content.Context) parameters.get(null),
                        (java.lang.Integer) parameters.get("__RouterId__"),
                        (java.lang.String) parameters.get("module"),
                        (java.lang.String) parameters.get("orientation"),
                        (java.lang.String) parameters.get("props")
                );
                return void.class;
            }
        });
    }
}
