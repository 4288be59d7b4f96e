/*
 * Registers two routes, "contact" and "auth", that both take a router id and forward it, together
 * with an Activity, to OpenDouYinRouter.open and OpenDouYinRouter.auth respectively.
 */
package com.lanvitor.android.router.core;

import java.util.List;
import java.util.Map;

class RouteModules$$douyin extends BaseModule {

    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        methods.add(new MethodInfo(this, com.lanvitor.android.sdk.shareaction.open.OpenDouYinRouter.class, false, void.class, "contact",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false)
                }
        ) {
            @Override
            public Object invoke(Map<String, Object> parameters) {
                // The Activity is read from the entry stored under the null key, which has no
                // ParamInfo of its own, so the caller must place it there in a map that accepts
                // null keys; a missing entry passes null.
                com.lanvitor.android.sdk.shareaction.open.OpenDouYinRouter.open(
                        (android.app.Activity) parameters.get(null),
                        (java.lang.Integer) parameters.get("__RouterId__")
                );
                // Returns void.class as the result, matching the return type given to the
                // MethodInfo constructor.
                return void.class;
            }
        });
        methods.add(new MethodInfo(this, com.lanvitor.android.sdk.shareaction.open.OpenDouYinRouter.class, false, void.class, "auth",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false)
                }
        ) {
            @Override
            public Object invoke(Map<String, Object> parameters) {
                com.lanvitor.android.sdk.shareaction.open.OpenDouYinRouter.auth(
                        (android.app.Activity) parameters.get(null),
                        (java.lang.Integer) parameters.get("__RouterId__")
                );
                return void.class;
            }
        });
    }
}
