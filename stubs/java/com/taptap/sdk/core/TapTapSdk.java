// Stand-in for the TapTap SDK (not available here): setting up only keeps the options.
package com.taptap.sdk.core;

import android.content.Context;

import com.taptap.sdk.compliance.option.TapTapComplianceOptions;

public class TapTapSdk {
    private static TapTapSdkOptions sdkOptions;
    private static TapTapComplianceOptions[] moduleOptions;

    public static void init(Context context, TapTapSdkOptions options, TapTapComplianceOptions... modules) {
        sdkOptions = options;
        moduleOptions = modules;
    }
}
