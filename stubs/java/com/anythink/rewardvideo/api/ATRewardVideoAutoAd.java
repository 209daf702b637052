// Stand-in for the AnyThink (TopOn) ad SDK (no ad network here): each placement loads a local
// ad once the SDK has started, and showing it "plays" it: start, reward, end and close, each on
// the main thread, then the next one loads.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.HashSet;
import java.util.Set;

public class ATRewardVideoAutoAd {
    private static final Set<String> loaded = new HashSet<>();
    private static ATRewardVideoAutoLoadListener loadListener;

    public static void init(Context context, String[] placementIds, ATRewardVideoAutoLoadListener listener) {
        loadListener = listener;
        for (String placementId : placementIds) {
            load(placementId);
        }
    }

    /**
     * Loads nothing from a network in this stub: a placement is ready as soon as the posted task
     * finds the SDK started.
     */
    private static void load(final String placementId) {
        final ATRewardVideoAutoLoadListener listener = loadListener;
        onMainThread(new Runnable() {
            public void run() {
                if (!ATSDK.isStarted()) {
                    listener.onRewardVideoAutoLoadFail(placementId, new AdError("SDK not started"));
                    return;
                }
                loaded.add(placementId);
                listener.onRewardVideoAutoLoaded(placementId);
            }
        });
    }

    public static boolean isAdReady(String placementId) {
        return loaded.contains(placementId);
    }

    /**
     * Plays at once in this stub: start, then reward, end and close arrive as two posted tasks
     * with no video, where the SDK shows a full-screen ad and calls these as the user watches and
     * closes it.
     */
    public static void show(Activity activity, final String placementId, final ATRewardVideoAutoEventListener listener) {
        final ATAdInfo info = new ATAdInfo();
        if (!loaded.remove(placementId)) {
            onMainThread(new Runnable() {
                public void run() {
                    listener.onRewardedVideoAdPlayFailed(new AdError("no ad ready"), info);
                }
            });
            return;
        }
        onMainThread(new Runnable() {
            public void run() {
                listener.onRewardedVideoAdPlayStart(info);
            }
        });
        onMainThread(new Runnable() {
            public void run() {
                listener.onReward(info);
                listener.onRewardedVideoAdPlayEnd(info);
                listener.onRewardedVideoAdClosed(info);
                load(placementId);
            }
        });
    }

    private static void onMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Drops the loaded ads, as in a new process. Called by tests only. */
    public static void reset() {
        loaded.clear();
    }
}
