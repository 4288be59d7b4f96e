// Stand-in for the maker's base SDK (sign-in service): the account observable. It keeps its
// listeners; the app tells it of log-in and log-out.
package com.lanvitor.android.sdk.sdkbase;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AccountLogEvent {

    public interface OnAccountChangedListener {
        void onAccountLoggedIn(AccountInfo accountInfo, boolean silent);

        void onAccountLoggedOut(AccountInfo accountInfo, boolean silent);
    }

    private final List<OnAccountChangedListener> listeners = new CopyOnWriteArrayList<>();

    public void registerListener(OnAccountChangedListener listener) {
        listeners.add(listener);
    }

    public void notifyLoggedIn(AccountInfo accountInfo, boolean silent) {
        for (OnAccountChangedListener listener : listeners) {
            listener.onAccountLoggedIn(accountInfo, silent);
        }
    }

    public void notifyLoggedOut(AccountInfo accountInfo, boolean silent) {
        for (OnAccountChangedListener listener : listeners) {
            listener.onAccountLoggedOut(accountInfo, silent);
        }
    }
}
