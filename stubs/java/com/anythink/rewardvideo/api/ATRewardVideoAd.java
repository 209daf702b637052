// Stand-in for the AnyThink (TopOn) ad SDK (no ad network here): keeps the scenario each
// placement's next show is entered in.
package com.anythink.rewardvideo.api;

import java.util.HashMap;
import java.util.Map;

public class ATRewardVideoAd {
    private static final Map<String, String> scenarios = new HashMap<>();

    public static void entryAdScenario(String placementId, String scenarioId) {
        scenarios.put(placementId, scenarioId);
    }

    public static String getScenario(String placementId) {
        return scenarios.get(placementId);
    }
}
