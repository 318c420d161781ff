// Stand-in for the CSJ ad SDK interstitial ad (com.bytedance.sdk.openadsdk.TTInteractionAd); the app
// only names the type, so it has no members.
package com.bytedance.sdk.openadsdk;

public interface TTInteractionAd {
}
