package com.lanvitor.android.router.core;

import java.util.ArrayList;
import java.util.List;

/**
 * A route module: the methods that one {@code RouteModules$$<module>} class adds in onAddMethods.
 */
public abstract class BaseModule {

    private final List<MethodInfo> methods = new ArrayList<>();

    protected BaseModule() {
        onAddMethods(methods);
    }

    protected abstract void onAddMethods(List<MethodInfo> methods);

    /**
     * The method registered under the route name, null when there is none.
     */
    MethodInfo getMethod(String name) {
        for (MethodInfo method : methods) {
            if (method.name.equals(name)) {
                return method;
            }
        }
        return null;
    }
}
