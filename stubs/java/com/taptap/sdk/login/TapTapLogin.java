// Stand-in for TapTap's login (no TapTap client or server here): a login signs in a new local
// account and answers on the main thread. Only a test's own call makes it cancel or fail.
package com.taptap.sdk.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;

import java.util.UUID;

public class TapTapLogin {
    /** Set by a test: the next login is cancelled. */
    public static boolean cancelNext;
    /** Set by a test: the next login fails with this. */
    public static TapTapException failNext;
    private static TapTapAccount currentAccount;

    public static TapTapAccount getCurrentTapAccount() {
        return currentAccount;
    }

    public static void logout() {
        currentAccount = null;
    }

    /**
     * Ignores the activity and scopes in this stub and shows no login screen; each success signs
     * in a new random open ID instead of the user's real account.
     */
    public static void loginWithScopes(Activity activity, String[] scopes, final TapTapCallback<TapTapAccount> callback) {
        final boolean cancel = cancelNext;
        final TapTapException failure = failNext;
        cancelNext = false;
        failNext = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (cancel) {
                    callback.onCancel();
                } else if (failure != null) {
                    callback.onFail(failure);
                } else {
                    currentAccount = new TapTapAccount(UUID.randomUUID().toString());
                    callback.onSuccess(currentAccount);
                }
            }
        });
    }
}
