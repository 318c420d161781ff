// Stand-in for a CSJ native ad: a fixed title and description and a placeholder image given as a
// data URL (a small solid grey-blue PNG), so that loading it fetches nothing.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

final class StandInNativeAd implements TTNativeAd {
    private static final String PLACEHOLDER_IMAGE = "data:image/png;base64,"
            + "iVBORw0KGgoAAAANSUhEUgAAAGAAAAA2CAIAAAC3LQuFAAAAXklEQVR42u3QIREAAAgEsO+vCIEmIw1wuN0twVI9HKJAkCBBggQJEiQIQYIE"
            + "CRIkSJAgBAkSJEiQIEGCECRIkCBBggQJEoQgQYIECRIkSBCCBAkSJEiQIEEIEiTo1wKWtCK7kOCsngAAAABJRU5ErkJggg==";

    private final int number;

    StandInNativeAd(int number) {
        this.number = number;
    }

    @Override
    public TTImage getIcon() {
        return new TTImage(PLACEHOLDER_IMAGE);
    }

    @Override
    public List<TTImage> getImageList() {
        return Collections.singletonList(new TTImage(PLACEHOLDER_IMAGE));
    }

    @Override
    public String getTitle() {
        return "占位广告 " + number;
    }

    @Override
    public String getDescription() {
        return "这是一条本地占位广告，不请求网络，点击也不会打开任何页面。";
    }

    /** Reports the show once the views are registered, and a click on clickView. */
    @Override
    public void registerViewForInteraction(ViewGroup container, View clickView, AdInteractionListener listener) {
        clickView.setOnClickListener(view -> listener.onAdClicked(view, this));
        StandInAdNative.post(() -> listener.onAdShow(this));
    }
}
