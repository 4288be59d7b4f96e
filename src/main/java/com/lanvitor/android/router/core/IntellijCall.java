package com.lanvitor.android.router.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * A route call built in code: {@code IntellijCall.create(module, method).put(k, v).call(context)}.
 * The values are passed as they are, with no conversion from text.
 */
public class IntellijCall {

    private final String module;
    private final String method;
    private final Map<String, Object> values = new HashMap<>();

    private IntellijCall(String module, String method) {
        this.module = module;
        this.method = method;
    }

    public static IntellijCall create(String module, String method) {
        return new IntellijCall(module, method);
    }

    public IntellijCall put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    /**
     * Returns false when the call was refused (unknown route or a missing required value).
     */
    public boolean call(Context context) {
        return Router.dispatch(context, module, method, values, null);
    }
}
