/*
 * Holds the login back until the user has consented once. check reads a boolean from the private
 * "policy" preferences and calls login at once when it is set. Otherwise it shows a dialog that
 * back and outside touches cannot dismiss. Its agree button stores the flag and logs in; its
 * refuse button finishes the activity.
 */
package fun.raldatec.game;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Asks once for consent to the user agreement and privacy policy. The consent is remembered, and
 * only with it does the login start.
 */
public class UtilPolicy {
    private static final String KEY_AGREED = "policy_agreed";

    public void check(MainActivity context) {
        SharedPreferences preferences = context.getSharedPreferences("policy", Context.MODE_PRIVATE);
        // 已同意过，直接登录
        if (preferences.getBoolean(KEY_AGREED, false)) {
            context.login();
            return;
        }
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setMessage("请阅读并同意《用户协议》和《隐私政策》后开始游戏")
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // apply writes to disk in the background, but the preferences object sees
                        // true at once, so a later check in the same process already skips the
                        // dialog.
                        preferences.edit().putBoolean(KEY_AGREED, true).apply();
                        context.login();
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Refusing stores nothing, so the question comes back on the next start.
                        context.finish();
                    }
                }).create();
        alertDialog.show();
    }
}
