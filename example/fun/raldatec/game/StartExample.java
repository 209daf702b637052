/*
 * Runs the app once under Robolectric and prints each step rather than asserting anything. setup
 * takes the activity through create, start and resume. The WebView's shadow then gives the loaded
 * URL and the object registered under "Android". The bridge calls follow the page's order: save,
 * read back, ad registration, then an ad request. Everything goes to standard output.
 */
package fun.raldatec.game;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The README's start command (mvn test -Pstart), not a test: starts MainActivity in Robolectric,
 * its host, then calls the Android bridge as the page does and prints what the page gets back.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowWebView page = shadowOf(activity.browser);
        System.out.println("started " + activity.getClass().getName() + ", page " + page.getLastLoadedUrl());
        // On a fresh run no consent is stored, so this prints the consent question and no login
        // has happened yet.
        System.out.println("asks: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        MainActivity.JavascriptObject android = (MainActivity.JavascriptObject) page.getJavascriptInterface("Android");
        System.out.println("Android.writeData('save', '{\"level\":1}') -> " + android.writeData("save", "{\"level\":1}"));
        System.out.println("Android.readData('save') -> " + android.readData("save"));
        android.registerAd();
        System.out.println("Android.registerAd() -> page runs " + page.getLastEvaluatedJavascript());
        android.showAd("revive_1");
        // No login has run, so initAd has not loaded a placement and showAd can only report that
        // no ad is ready.
        System.out.println("Android.showAd('revive_1') -> no ad yet, toast: " + ShadowToast.getTextOfLatestToast());
    }
}
