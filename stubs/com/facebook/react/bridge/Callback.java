// Stand-in for React Native's bridge Callback: a JS function the native side answers once.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
