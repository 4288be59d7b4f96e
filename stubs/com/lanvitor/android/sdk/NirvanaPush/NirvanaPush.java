// Stand-in for the maker's NirvanaPush SDK (push service). The Builder keeps the plugins and
// receivers; registerPush / unregisterPush record the alias and answer the CallBack; the host's
// part (deliverNotification, deliverMessage) hands a message to the receivers.
package com.lanvitor.android.sdk.NirvanaPush;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NirvanaPush {

    private static final List<PushPlugin> PLUGINS = new CopyOnWriteArrayList<>();
    private static final List<IPushReceiver> RECEIVERS = new CopyOnWriteArrayList<>();
    private static String sAlias;

    public static class Builder {
        private final List<PushPlugin> plugins = new ArrayList<>();
        private final List<IPushReceiver> receivers = new ArrayList<>();

        public Builder registerPlugin(PushPlugin plugin) {
            plugins.add(plugin);
            return this;
        }

        public Builder addPushReceiver(IPushReceiver receiver) {
            receivers.add(receiver);
            return this;
        }

        public void init(Context context) {
            PLUGINS.addAll(plugins);
            RECEIVERS.addAll(receivers);
        }
    }

    public static void registerPush(String alias, CallBack callBack) {
        if (PLUGINS.isEmpty()) {
            callBack.onFail("push is not initialised");
            return;
        }
        sAlias = alias;
        callBack.onSuccess();
    }

    public static void unregisterPush(String alias, CallBack callBack) {
        if (alias == null || !alias.equals(sAlias)) {
            callBack.onFail("alias not registered: " + alias);
            return;
        }
        sAlias = null;
        callBack.onSuccess();
    }

    /** The alias registered now, null when none. */
    public static String getAlias() {
        return sAlias;
    }

    public static List<IPushReceiver> getReceivers() {
        return RECEIVERS;
    }

    public static void deliverNotification(Context context, NotificationMessage message) {
        for (IPushReceiver receiver : RECEIVERS) {
            receiver.onReceiveNotification(context, message);
        }
    }

    public static void deliverMessage(Context context, NotificationMessage message) {
        for (IPushReceiver receiver : RECEIVERS) {
            receiver.onMessageReceived(context, message);
        }
    }
}
