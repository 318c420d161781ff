// Stand-in for a CSJ full-screen video ad. The app never shows one, so its listener is never called.
package com.bytedance.sdk.openadsdk;

final class StandInFullScreenVideoAd implements TTFullScreenVideoAd {

    @Override
    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
    }
}
