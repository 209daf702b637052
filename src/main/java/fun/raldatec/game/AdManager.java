/*
 * Wraps one rewarded-video ad placement from the AnyThink SDK for the web game in MainActivity.
 * init starts the SDK and background auto-loading once. show plays a ready ad after tagging it
 * with a scenario chosen from the request type, and when the ad closes it tells the page through
 * addReward if a reward was signalled. The two reward flags are shared between show and its
 * listener callbacks and are reset at the start of each showing.
 */
package fun.raldatec.game;

import android.util.Log;
import android.widget.Toast;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoEventListener;
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener;

public class AdManager {
    private final MainActivity context;
    /**
     * Set once addReward has been sent, so a second close callback for the same showing cannot pay
     * out again.
     */
    private boolean isGetReward = false;
    /**
     * Set by either play end or onReward; the close handler grants nothing unless this is true.
     */
    private boolean hasReward = false;
    /**
     * Guards init so the SDK and auto-loader are set up only once, however often initAd is called.
     */
    private boolean isInit = false;
    private final String PLACEMENT_ID = "b67addc3474772";

    public AdManager(MainActivity context) {
        this.context = context;
    }

    void initTopon() {
        ATSDK.setChannel("taptap");
        ATSDK.setNetworkLogDebug(false);
        ATSDK.init(context.getApplicationContext(), "YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY");
        ATSDK.start();
        // Auto-loading keeps the placement filled in the background; these callbacks only log, and
        // show checks readiness itself.
        ATRewardVideoAutoAd.init(context, new String[]{PLACEMENT_ID}, new ATRewardVideoAutoLoadListener() {
            @Override
            public void onRewardVideoAutoLoaded(String placementId) {
                Log.i("AAA", "topon auto video loaded");
            }

            @Override
            public void onRewardVideoAutoLoadFail(String placementId, AdError adError) {
                Log.i("AAA", "topon auto video load fail");
            }
        });
    }

    public void init() {
        if (!isInit) {
            isInit = true;
            initTopon();
        }
    }

    /**
     * Picks the scenario by prefix, since indexOf(...) == 0 means type starts with that word; for
     * example "revive_boss" gives "5", while "" or any unmatched type keeps the default "1".
     */
    void entryScenario(String type) {
        String scenarioId = "1";
        if (type.indexOf("change") == 0) {
            scenarioId = "2";
        } else if (type.indexOf("record") == 0) {
            scenarioId = "3";
        } else if (type.indexOf("forget") == 0) {
            scenarioId = "4";
        } else if (type.indexOf("revive") == 0) {
            scenarioId = "5";
        }
        ATRewardVideoAd.entryAdScenario(PLACEMENT_ID, scenarioId);
    }

    public void show(String type) {
        // When nothing is loaded yet, the player gets the app_wait toast and no ad or reward
        // happens.
        if (ATRewardVideoAutoAd.isAdReady(PLACEMENT_ID)) {
            // Cleared before every showing so that state from the previous ad cannot grant or
            // block this one's reward.
            isGetReward = false;
            hasReward = false;
            entryScenario(type);
            ATRewardVideoAutoAd.show(context, PLACEMENT_ID, new ATRewardVideoAutoEventListener() {
                @Override
                public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                    context.callJsOnUiThread(context.cacheAd());
                }

                @Override
                public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
                    hasReward = true;
                }

                @Override
                public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {

                }

                @Override
                public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                    Log.i("AAA", "topon close");
                    // The type is placed inside single quotes in the JS call, so show("revive")
                    // ends in addReward('revive').
                    if (hasReward && !isGetReward) {
                        isGetReward = true;
                        context.callJsOnUiThread("addReward('" + type + "')");
                    }
                }

                @Override
                public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {

                }

                @Override
                public void onReward(ATAdInfo atAdInfo) {
                    // 需要发奖励
                    hasReward = true;
                }
            });
        } else {
            Toast.makeText(context, R.string.app_wait, Toast.LENGTH_SHORT).show();
        }
    }
}
