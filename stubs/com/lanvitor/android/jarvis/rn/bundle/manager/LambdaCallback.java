// Part of the small working replacement for the maker's RN bundle manager: an answer.
package com.lanvitor.android.jarvis.rn.bundle.manager;

public interface LambdaCallback<T> {
    void onCallback(T result);
}
