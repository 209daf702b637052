/*
 * Tests the login flow against TapTapLogin and TapTapCompliance, which answer through posted
 * tasks, so every login is followed by idling the main looper. Their static next-call fields pick
 * success, cancel, failure or a refused anti-addiction check. Before each test the account is
 * cleared and the ad state reset. Whether the placement is then ready shows whether a login went
 * all the way to starting the ads.
 */
package fun.raldatec.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.taptap.sdk.compliance.TapTapCompliance;
import com.taptap.sdk.kit.internal.exception.TapTapException;
import com.taptap.sdk.login.TapTapAccount;
import com.taptap.sdk.login.TapTapLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilLoginTest {
    /**
     * The reward placement the app loads; AdManagerTest uses it too.
     */
    static final String PLACEMENT_ID = "b67addc3474772";

    private MainActivity activity;

    @Before
    public void startSignedOut() {
        TapTapLogin.logout();
        ATRewardVideoAutoAd.reset();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void login() {
        activity.login();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginPassesTheCheckAndStartsTheAdsAndACachedAccountSkipsTheLogin() {
        login();
        TapTapAccount account = TapTapLogin.getCurrentTapAccount();
        assertNotNull(account);
        assertTrue(ATRewardVideoAutoAd.isAdReady(PLACEMENT_ID));

        TapTapCompliance.nextResult = 403;
        // With an account already cached, the second login keeps the same account object and goes
        // straight to the check, whose 403 answer shows the refusal dialog.
        login();
        assertSame(account, TapTapLogin.getCurrentTapAccount());
        assertEquals("防沉迷验证不通过", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void cancelFinishesAndFailureToastsItsMessage() {
        // Both next-call fields are cleared when a login reads them, so each applies to one login
        // only.
        TapTapLogin.failNext = new TapTapException("network down");
        login();
        assertEquals("network down", ShadowToast.getTextOfLatestToast());
        // A failure only toasts the exception's message and leaves the activity open.
        assertFalse(activity.isFinishing());

        TapTapLogin.cancelNext = true;
        login();
        // A cancelled login finishes the activity, with no account and no ads.
        assertTrue(activity.isFinishing());
        assertNull(TapTapLogin.getCurrentTapAccount());
        assertFalse(ATRewardVideoAutoAd.isAdReady(PLACEMENT_ID));
    }

    @Test
    public void failedCheckShowsADialogWhoseOnlyButtonFinishes() {
        TapTapCompliance.nextResult = 403;
        login();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The refusal dialog cannot be dismissed, and the ads never start.
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(ATRewardVideoAutoAd.isAdReady(PLACEMENT_ID));
        // No negative button was set, so its view stays hidden and agreeing is the only way out.
        assertFalse(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
