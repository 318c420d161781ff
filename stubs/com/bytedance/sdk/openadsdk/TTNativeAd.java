// Stand-in for the CSJ ad SDK native ad (com.bytedance.sdk.openadsdk.TTNativeAd).
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Lacks getButtonText, getImageMode and other methods the SDK interface declares.
 */
public interface TTNativeAd {
    TTImage getIcon();

    List<TTImage> getImageList();

    String getTitle();

    String getDescription();

    void registerViewForInteraction(ViewGroup container, View clickView, AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
