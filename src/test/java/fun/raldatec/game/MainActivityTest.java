/*
 * Tests MainActivity as the host of the game page. It covers the WebView settings and page URL,
 * the file-backed save bridge, the double-press exit on back, and the calls into the page on ad
 * registration, pause and resume. Each test builds a fresh activity through setup, so the consent
 * question is up in every test. The helpers bridge and fromPage are shared with the other tests.
 * One fetches the object registered as "Android"; the other runs a bridge call off the main thread
 * and waits for it.
 */
package fun.raldatec.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The cast assumes the activity registered a JavascriptObject under "Android"; any other
     * object makes it throw ClassCastException.
     */
    static MainActivity.JavascriptObject bridge(MainActivity activity) {
        return (MainActivity.JavascriptObject) shadowOf(activity.browser).getJavascriptInterface("Android");
    }

    /** Runs a bridge call as the page does, on a thread other than the UI thread. */
    static void fromPage(Runnable call) throws InterruptedException {
        // join makes the call itself finish before the test goes on, but anything it posts to the
        // main looper still waits until the looper is run.
        Thread thread = new Thread(call);
        thread.start();
        thread.join();
    }

    @Test
    public void startLoadsThePageWithTheBridgeAndAsksForConsent() {
        // The system font scale is set to 1.5 before creation; the test then expects the
        // activity's resources to report 1.
        RuntimeEnvironment.setFontScale(1.5f);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(activity.findViewById(R.id.browser), activity.browser);
        WebSettings settings = activity.browser.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());
        assertTrue(settings.getDatabaseEnabled());
        assertTrue(settings.getAllowFileAccess());
        assertTrue(settings.getAllowFileAccessFromFileURLs());
        assertEquals(WebSettings.LOAD_NO_CACHE, settings.getCacheMode());
        assertNotNull(bridge(activity));
        assertEquals("file:///android_asset/dist/index.html", shadowOf(activity.browser).getLastLoadedUrl());
        assertEquals(1f, activity.getResources().getConfiguration().fontScale, 0f);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // An enabled callback means back presses go to the activity's own handler instead of the
        // default finish.
        assertTrue(activity.getOnBackPressedDispatcher().hasEnabledCallbacks());
    }

    @Test
    public void saveFilesAreWrittenReadAndDeleted() {
        MainActivity.JavascriptObject android = bridge(Robolectric.buildActivity(MainActivity.class).setup().get());

        // A file that does not exist reads as an empty string, not null.
        assertEquals("", android.readData("save.json"));
        // A write answers "ok", and the non-ASCII key checks that the text comes back unchanged.
        assertEquals("ok", android.writeData("save.json", "{\"关卡\":3}"));
        assertEquals("{\"关卡\":3}", android.readData("save.json"));
        android.deleteData("save.json");
        assertEquals("", android.readData("save.json"));
        // A name containing a slash is refused: nothing is written and the answer is an empty
        // string.
        assertEquals("", android.writeData("dir/save.json", "x"));
    }

    @Test
    public void backShowsTheTipAndASecondPressWithinTwoSecondsExits() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.app_exit), ShadowToast.getTextOfLatestToast());

        // The manager turns System.exit into an exception so the JVM running the tests keeps
        // going; checkPermission is overridden empty so every other check passes, including
        // resetting the manager to null.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            activity.getOnBackPressedDispatcher().onBackPressed();
            fail("no exit");
        } catch (SecurityException exit) {
            // A second press within two seconds calls System.exit(0), and it shows no second
            // toast.
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        assertEquals(1, ShadowToast.shownToastCount());

        // The app reads the wall clock, which Robolectric leaves alone.
        Thread.sleep(2100);
        // Just past two seconds, the press counts as a first one again and toasts.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void registerAdCallsThePageAndThenPauseAndResumeReachIt() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ShadowWebView webView = shadowOf(activity.browser);
        controller.pause().resume();
        // A pause and resume before registration evaluate nothing, so the page only hears of
        // pauses after registerAd.
        assertNull(webView.getLastEvaluatedJavascript());

        fromPage(new Runnable() {
            public void run() {
                bridge(activity).registerAd();
            }
        });
        // The off-thread call evaluates nothing itself; the script arrives only when the main
        // looper runs the posted work.
        assertNull(webView.getLastEvaluatedJavascript());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:onAdRegistered('fun.raldatec.game')", webView.getLastEvaluatedJavascript());

        controller.pause();
        assertEquals("javascript:onAppPause(true)", webView.getLastEvaluatedJavascript());
        // Clearing the flags lets the check below prove that resume sets full screen again.
        activity.getWindow().getDecorView().setSystemUiVisibility(0);
        controller.resume();
        assertEquals("javascript:onAppPause(false)", webView.getLastEvaluatedJavascript());
        int fullScreen = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        // Masking with the three flags ignores any other bits resume may set.
        assertEquals(fullScreen, activity.getWindow().getDecorView().getSystemUiVisibility() & fullScreen);
    }
}
