// Stand-in for the AnyThink (TopOn) ad SDK (no ad network here): it keeps its settings, and ads
// load only once it has been started.
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {
    private static String channel;
    private static boolean networkLogDebug;
    private static Context context;
    private static String appId;
    private static String appKey;
    private static boolean started;

    public static void setChannel(String channelName) {
        channel = channelName;
    }

    /**
     * Only stores the flag in this stub; the SDK itself uses it to turn on network debug logging.
     */
    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    public static void init(Context applicationContext, String id, String key) {
        context = applicationContext;
        appId = id;
        appKey = key;
    }

    public static void start() {
        started = context != null;
    }

    public static boolean isStarted() {
        return started;
    }
}
