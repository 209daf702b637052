/*
 * Tests the reward-ad flow, from the page's showAd call to the JavaScript evaluated back into the
 * page. The ad class's static loaded set is cleared before each test, so no ready placement
 * carries over between tests. showAd runs the bridge call on its own thread, as the page does. The
 * main looper is then stepped by hand so each posted callback can be checked in turn.
 */
package fun.raldatec.game;

import static fun.raldatec.game.MainActivityTest.bridge;
import static fun.raldatec.game.MainActivityTest.fromPage;
import static fun.raldatec.game.UtilLoginTest.PLACEMENT_ID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * Robolectric's paused main looper holds every posted task until idle or runOneTask is called,
     * which lets the tests look between steps.
     */
    private final ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());
    private MainActivity activity;
    private ShadowWebView page;

    @Before
    public void startWithNoAd() {
        // Loaded placements live in static state and would otherwise survive from an earlier test.
        ATRewardVideoAutoAd.reset();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        page = shadowOf(activity.browser);
    }

    private void showAd(final String type) throws InterruptedException {
        fromPage(new Runnable() {
            public void run() {
                bridge(activity).showAd(type);
            }
        });
    }

    @Test
    public void showAdWithNoAdReadyOnlyToasts() throws InterruptedException {
        showAd("revive_1");
        mainLooper.idle();
        assertEquals(activity.getString(R.string.app_wait), ShadowToast.getTextOfLatestToast());
        // With nothing loaded, the page is expected to get no script at all, only the toast.
        assertNull(page.getLastEvaluatedJavascript());
    }

    @Test
    public void aShownAdRunsCacheAdAtItsStartAndGrantsTheRewardAtItsClose() throws InterruptedException {
        // initAd starts the auto-load, whose result is a posted task, so the placement is only
        // ready after idle.
        activity.initAd();
        mainLooper.idle();
        assertTrue(ATRewardVideoAutoAd.isAdReady(PLACEMENT_ID));

        showAd("revive_1");
        // After one task the placement is no longer ready, so show has taken it; the next task is
        // the play-start callback, which is expected to evaluate cacheAd's script.
        mainLooper.runOneTask();
        assertFalse(ATRewardVideoAutoAd.isAdReady(PLACEMENT_ID));
        mainLooper.runOneTask();
        assertEquals("javascript:" + activity.cacheAd(), page.getLastEvaluatedJavascript());
        // idle runs the reward, end and close callbacks and the reload, so the page's last script
        // is the reward for the same type, and no toast was shown.
        mainLooper.idle();
        assertEquals("javascript:addReward('revive_1')", page.getLastEvaluatedJavascript());
        assertEquals("5", ATRewardVideoAd.getScenario(PLACEMENT_ID));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void theAdsAreSetUpOncePerManager() {
        activity.initAd();
        mainLooper.idle();
        // After the loaded set is cleared, a second initAd on the same activity loads nothing, so
        // the ads are set up only once per AdManager.
        ATRewardVideoAutoAd.reset();
        activity.initAd();
        mainLooper.idle();
        assertFalse(ATRewardVideoAutoAd.isAdReady(PLACEMENT_ID));
    }

    @Test
    public void theScenarioFollowsTheTypesPrefix() {
        AdManager adManager = new AdManager(activity);
        // Expected mapping: change_skin 2, record 3, forget_ 4, revive_ 5, anything else 1;
        // x_change contains change but not at its start, so it falls to 1.
        String[][] scenarios = {{"change_skin", "2"}, {"record", "3"}, {"forget_2", "4"}, {"revive_1", "5"},
                {"gold", "1"}, {"x_change", "1"}};
        for (String[] scenario : scenarios) {
            adManager.entryScenario(scenario[0]);
            // The type is the assertion message, so a failure names its case.
            assertEquals(scenario[0], scenario[1], ATRewardVideoAd.getScenario(PLACEMENT_ID));
        }
    }
}
