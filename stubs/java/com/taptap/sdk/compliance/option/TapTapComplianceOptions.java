// Stand-in for the TapTap SDK (not available here): the anti-addiction module's settings, which
// the stand-in check does not need.
package com.taptap.sdk.compliance.option;

public class TapTapComplianceOptions {
    /**
     * Both flags are dropped in this stub, unlike the SDK, which keeps them for its anti-addiction
     * module.
     */
    public TapTapComplianceOptions(boolean first, boolean second) {
    }
}
