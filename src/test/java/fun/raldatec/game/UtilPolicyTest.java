/*
 * Tests the consent question that comes before any login: agreeing logs in and is remembered,
 * while refusing finishes the activity. Each activity is built through setup, which shows the
 * question while no consent is stored. The account is cleared first, so a non-null account proves
 * that a login ran.
 */
package fun.raldatec.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.taptap.sdk.login.TapTapLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UtilPolicyTest {

    @Before
    public void signedOut() {
        TapTapLogin.logout();
    }

    @Test
    public void agreeingStartsTheLoginAndIsNotAskedAgain() {
        Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(question).isCancelable());
        assertNull(TapTapLogin.getCurrentTapAccount());

        // Agreeing stores the consent and calls login, whose answer is a posted task, so idle is
        // needed before an account appears.
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(TapTapLogin.getCurrentTapAccount());

        TapTapLogin.logout();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The second activity finds the stored consent and shows no dialog, so the latest one is
        // still the first, and it logs in without a click.
        assertSame(question, ShadowAlertDialog.getLatestAlertDialog());
        assertNotNull(TapTapLogin.getCurrentTapAccount());
    }

    @Test
    public void refusingFinishesWithoutLogin() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Refusing finishes the activity without any login.
        assertTrue(activity.isFinishing());
        assertNull(TapTapLogin.getCurrentTapAccount());
    }
}
