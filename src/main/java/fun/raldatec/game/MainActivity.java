/*
 * Hosts the game as a local HTML page in a WebView and bridges it to native code. onCreate sets up
 * the WebView, exposes JavascriptObject to the page as "Android", creates the ad and file helpers
 * and installs double-press-to-exit back handling. The page calls native code through the bridge
 * for ads and file storage, and native code answers by evaluating JavaScript through
 * callJsOnUiThread. Pause and resume are forwarded to the page only after the page has called
 * registerAd, which sets isBrowserReady.
 */
package fun.raldatec.game;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;

public class MainActivity extends AppCompatActivity {
    public WebView browser;
    private AdManager adManager;
    private UtilFile utilFile;
    private long exitTime = 0;
    /**
     * Written from the bridge when registerAd runs and read in onPause/onResume; until then the
     * page is not told about app pauses.
     */
    private Boolean isBrowserReady = false;

    static {
        // Loaded in the static initializer so the library behind registerAd and cacheAd is present
        // before any instance calls them.
        System.loadLibrary("AdPlugins");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets the content draw behind the system bars, matching the immersive flags set in
        // onResume.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.activity_main);

        browser = findViewById(R.id.browser);
        WebSettings webSettings = browser.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(true);

        // The page reaches these methods as window.Android, for example Android.showAd('revive').
        browser.addJavascriptInterface(new JavascriptObject(), "Android");
        // asset路径、file路径
        browser.loadUrl("file:///android_asset/dist/index.html");

        adManager = new AdManager(this);
        utilFile = new UtilFile(this);

        new UtilPolicy().check(this);

        createExitTips();
    }

    // 登录
    void login() {
        new UtilLogin(this);
    }

    // 初始化广告
    void initAd() {
        adManager.init();
    }

    // 切换到主线程，调用JS方法
    public void callJsOnUiThread(String js) {
        // evaluateJavascript must run on the UI thread, but bridge methods and ad SDK callbacks
        // can call this from other threads; the script's return value is ignored.
        runOnUiThread(new Runnable() {
            public void run() {
                browser.evaluateJavascript("javascript:" + js, null);
            }
        });
    }

    // 连续点击两次退出游戏
    void createExitTips() {
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // A second press within 2000 ms exits: a press at 10000 ms shows the toast and
                // stores it, a press at 11500 ms differs by 1500 and exits. Because exitTime
                // starts at 0, the first press always shows the toast.
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    Toast.makeText(MainActivity.this, R.string.app_exit, Toast.LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();
                } else {
                    System.exit(0);
                }
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    // 使用默认配置，不随系统字体大小变化
    @Override
    public Resources getResources() {
        // Resets the configuration to defaults on every call, so the font scale stays at 1
        // whatever the system font size is.
        Resources res = super.getResources();
        Configuration c = new Configuration();
        c.setToDefaults();
        res.updateConfiguration(c, res.getDisplayMetrics());
        return res;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isBrowserReady) {
            browser.evaluateJavascript("javascript:onAppPause(true)", null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isBrowserReady) {
            browser.evaluateJavascript("javascript:onAppPause(false)", null);
        }
        // 沉浸式全屏，隐藏导航栏和状态栏
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    // js接口
    class JavascriptObject {
        @JavascriptInterface
        public void registerAd() {
            // 传递给 JS 的数据
            String sendString = MainActivity.this.registerAd(MainActivity.this);
            // Newlines are removed so the native text stays one JS string literal, and "')" closes
            // it; a native result like "init('abc" becomes "init('abc')".
            sendString = sendString.replace("\n", "") + "')";
            callJsOnUiThread(sendString);
            // 准备好交互
            isBrowserReady = true;
        }

        @JavascriptInterface
        public void showAd(final String type) {
            // Bridge calls arrive off the UI thread, and showing an ad or a toast needs the UI
            // thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    adManager.show(type);
                }
            });
        }

        @JavascriptInterface
        public String writeData(String fileName, String inputText) {
            // The page receives "ok" on success or "" on any failure.
            return utilFile.writeData(fileName, inputText);
        }

        @JavascriptInterface
        public String readData(String fileName) {
            return utilFile.readData(fileName);
        }

        @JavascriptInterface
        public void deleteData(String fileName) {
            utilFile.deleteData(fileName);
        }
    }

    // adplugins 函数
    public native String registerAd(Activity activity);

    /**
     * Its result is evaluated as JavaScript when a rewarded ad starts playing.
     */
    public native String cacheAd();
}
