/*
 * Registers three account routes with the router core. Each entry pairs a route name and a
 * descriptor array with an invoke body that pulls values out of a string-keyed map, casts them and
 * forwards them to a static method of AccountNativeRouter. The route names differ from the methods
 * they reach: "set" calls login, "remove" calls logout and "privilege" calls privilege.
 */
package com.lanvitor.android.router.core;

import java.util.List;
import java.util.Map;

class RouteModules$$UserAccount extends BaseModule {

    /**
     * Appends to the list passed in rather than returning a new one, and entries land in it in the
     * order they are added.
     */
    @Override
    protected void onAddMethods(List<MethodInfo> methods) {
        // The seven descriptors name the same keys, in the same order, that invoke reads; userId
        // and userToken are the only ones built with false as the third argument.
        methods.add(new MethodInfo(this, com.lanvitor.android.androiddemo.AccountNativeRouter.class, false, void.class, "set",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("phone", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("userId", java.lang.String.class, false),
                        new MethodInfo.ParamInfo("username", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("orgs", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("nickname", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("tokenType", java.lang.String.class, true),
                        new MethodInfo.ParamInfo("userToken", java.lang.String.class, false)
                }
        ) {
            @Override
            public Object invoke(Map<String, Object> parameters) {
                // Each value is cast straight from the map, so a value of another type throws
                // ClassCastException here, while an absent key passes null.
                com.lanvitor.android.androiddemo.AccountNativeRouter.login(
                        (java.lang.String) parameters.get("phone"),
                        (java.lang.String) parameters.get("userId"),
                        (java.lang.String) parameters.get("username"),
                        (java.lang.String) parameters.get("orgs"),
                        (java.lang.String) parameters.get("nickname"),
                        (java.lang.String) parameters.get("tokenType"),
                        (java.lang.String) parameters.get("userToken")
                );
                return void.class;
            }
        });
        // With an empty descriptor array, invoke never reads the map.
        methods.add(new MethodInfo(this, com.lanvitor.android.androiddemo.AccountNativeRouter.class, false, void.class, "remove",
                new MethodInfo.ParamInfo[]{}
        ) {
            @Override
            public Object invoke(Map<String, Object> parameters) {
                com.lanvitor.android.androiddemo.AccountNativeRouter.logout();
                return void.class;
            }
        });
        methods.add(new MethodInfo(this, com.lanvitor.android.androiddemo.AccountNativeRouter.class, false, void.class, "privilege",
                new MethodInfo.ParamInfo[]{
                        new MethodInfo.ParamInfo("__RouterId__", int.class, false)
                }
        ) {
            @Override
            public Object invoke(Map<String, Object> parameters) {
                // "__RouterId__" is described as int.class but read as a boxed Integer, so the map
                // must hold an Integer under that key.
                com.lanvitor.android.androiddemo.AccountNativeRouter.privilege(
                        (java.lang.Integer) parameters.get("__RouterId__")
                );
                return void.class;
            }
        });
    }
}
