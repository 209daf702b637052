// Stand-in for the TapTap SDK (not available here): the anti-addiction check's answer.
package com.taptap.sdk.compliance;

import java.util.Map;

public interface TapTapComplianceCallback {
    void onComplianceResult(int code, Map<String, ?> extras);
}
