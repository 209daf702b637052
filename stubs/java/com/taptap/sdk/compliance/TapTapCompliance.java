// Stand-in for TapTap's anti-addiction service (no server here): the check answers the registered
// callback on the main thread with 500, may play. Only a test's own call sets another code.
package com.taptap.sdk.compliance;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class TapTapCompliance {
    public static final int MAY_PLAY = 500;
    /** Set by a test: the code that the next check answers. */
    public static int nextResult = MAY_PLAY;
    private static TapTapComplianceCallback callback;

    public static void registerComplianceCallback(TapTapComplianceCallback complianceCallback) {
        callback = complianceCallback;
    }

    /**
     * Asks no server in this stub; it ignores the context and openId and answers with the preset
     * code.
     */
    public static void startup(Context context, String openId) {
        final int code = nextResult;
        final TapTapComplianceCallback target = callback;
        nextResult = MAY_PLAY;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                target.onComplianceResult(code, new HashMap<String, Object>());
            }
        });
    }
}
