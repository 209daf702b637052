// Stand-in for the AnyThink (TopOn) ad SDK (no ad network here): why an ad failed.
package com.anythink.core.api;

/**
 * Has no getters in this stub, unlike the SDK's AdError, whose getCode and getDesc report the
 * failure.
 */
public class AdError {
    private final String desc;

    public AdError(String desc) {
        this.desc = desc;
    }
}
