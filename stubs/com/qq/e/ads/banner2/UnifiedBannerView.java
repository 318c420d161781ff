// Stand-in for the GDT ad SDK banner view (com.qq.e.ads.banner2.UnifiedBannerView): an empty view;
// nothing is fetched, and loadAD answers on the main thread that there is no ad (onNoAD).
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    /** Error code of the only answer: there is no ad to show. */
    private static final int NO_AD = 5004;

    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void loadAD() {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(new AdError(NO_AD, "no ad: the GDT stand-in serves none")));
        }
    }
}
