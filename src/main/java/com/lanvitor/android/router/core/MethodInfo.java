package com.lanvitor.android.router.core;

import java.util.Map;

/**
 * One route of a module: its name and its parameters. invoke takes the
 * converted values by name (the Context under the null key) and makes the call.
 */
public abstract class MethodInfo {

    final String name;
    final ParamInfo[] params;

    public MethodInfo(BaseModule module, Class<?> targetClass, boolean isStatic, Class<?> returnType,
                      String name, ParamInfo[] params) {
        this.name = name;
        this.params = params;
    }

    public abstract Object invoke(Map<String, Object> parameters);

    public static class ParamInfo {
        final String name;
        final Class<?> type;
        /** false: the call is refused when the value is missing. */
        final boolean nullable;

        public ParamInfo(String name, Class<?> type, boolean nullable) {
            this.name = name;
            this.type = type;
            this.nullable = nullable;
        }
    }
}
