// Stand-in for the AnyThink (TopOn) ad SDK (no ad network here): the ad a callback is about.
package com.anythink.core.api;

public class ATAdInfo {
}
