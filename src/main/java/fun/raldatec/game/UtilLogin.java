/*
 * Runs TapTap sign-in and the anti-addiction check that gate ads. The constructor initializes the
 * SDK, then either reuses a stored account or starts a login; both paths end in beginCompliance
 * with the account's open ID. The compliance result either calls MainActivity.initAd or shows a
 * dialog that can only close the activity. Cancelling login closes the activity, while a login
 * failure only shows the error message.
 */
package fun.raldatec.game;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.taptap.sdk.compliance.TapTapCompliance;
import com.taptap.sdk.compliance.TapTapComplianceCallback;
import com.taptap.sdk.compliance.option.TapTapComplianceOptions;
import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.core.TapTapSdkOptions;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;
import com.taptap.sdk.login.TapTapAccount;
import com.taptap.sdk.login.TapTapLogin;

import java.util.Map;

public class UtilLogin {
    private final MainActivity context;

    public UtilLogin(MainActivity context) {
        this.context = context;
        // 设置 TapSDK 参数
        TapTapSdkOptions sdkOptions = new TapTapSdkOptions(
                "YOUR_TAPTAP_CLIENT_ID",
                "YOUR_TAPTAP_CLIENT_TOKEN",
                0
        );
        sdkOptions.setEnableLog(false);
        // The SDK must be initialized before the stored account is queried on the next line.
        TapTapSdk.init(context, sdkOptions, new TapTapComplianceOptions(false, false));

        // 判断是否已经登录过
        TapTapAccount currentTapAccount = TapTapLogin.getCurrentTapAccount();
        // A non-null account means an earlier sign-in is still stored, so the login screen is
        // skipped.
        if (currentTapAccount != null) {
            beginCompliance(currentTapAccount.getOpenId());
        } else {
            login();
        }
    }

    // 登录
    void login() {
        // Only basic_info is requested; the open ID passed to compliance comes from the returned
        // account.
        String[] scopes = new String[]{"basic_info"};
        TapTapLogin.loginWithScopes(context, scopes, new TapTapCallback<TapTapAccount>() {
            @Override
            public void onSuccess(TapTapAccount account) {
                beginCompliance(account.getOpenId());
            }

            @Override
            public void onCancel() {
                context.finish();
            }

            @Override
            public void onFail(TapTapException exception) {
                // The activity stays open after a failure, and this class does not start another
                // login attempt.
                Toast.makeText(context, exception.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    // 注册防沉迷回调
    void beginCompliance(String openId) {
        // The callback is registered before startup so that the result of that check is delivered
        // to it.
        TapTapCompliance.registerComplianceCallback(new TapTapComplianceCallback() {
            @Override
            public void onComplianceResult(int code, Map<String, ?> extras) {
                // Only code 500 starts the ads; every other code leads to the blocking dialog.
                if (code == 500) {
                    context.initAd();
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(context)
                            .setMessage("防沉迷验证不通过")
                            .setCancelable(false)
                            .setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    context.finish();
                                }
                            }).create();
                    alertDialog.show();
                }
            }
        });
        // Starts the anti-addiction check for this account; its result arrives in the callback
        // above.
        TapTapCompliance.startup(context, openId);
    }

}
