// Stand-in for the maker's NirvanaPush SDK (push service): the answer to an alias (un)registration.
package com.lanvitor.android.sdk.NirvanaPush;

public interface CallBack {
    void onSuccess();

    void onFail(String errMsg);
}
