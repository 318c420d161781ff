// Stand-in for a CSJ splash ad: a plain placeholder view ("广告" on grey-blue, with a "跳过" skip button)
// that reports its show once attached and ends by itself after a short countdown, or when skipped.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

final class StandInSplashAd implements TTSplashAd {
    private static final long COUNTDOWN_MS = 3000;
    private static final int TYPE_PLACEHOLDER = 1;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View splashView;
    private AdInteractionListener listener;
    private boolean ended;

    StandInSplashAd(Context context) {
        this.context = context;
    }

    @Override
    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public View getSplashView() {
        if (splashView == null) {
            splashView = createView();
        }
        return splashView;
    }

    /**
     * The view is built locally from a label and a skip button, whereas the real SDK's splash view
     * shows the loaded ad creative.
     */
    private View createView() {
        int dp = Math.round(context.getResources().getDisplayMetrics().density);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(0xFF455A64);

        TextView label = new TextView(context);
        label.setText("广告");
        label.setTextColor(Color.WHITE);
        label.setTextSize(32);
        root.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        TextView skip = new TextView(context);
        skip.setText("跳过");
        skip.setTextColor(Color.WHITE);
        skip.setTextSize(14);
        skip.setBackgroundColor(0x99000000);
        skip.setPadding(12 * dp, 6 * dp, 12 * dp, 6 * dp);
        FrameLayout.LayoutParams skipParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        skipParams.setMargins(0, 24 * dp, 16 * dp, 0);
        root.addView(skip, skipParams);

        root.setOnClickListener(view -> {
            if (listener != null) listener.onAdClicked(view, TYPE_PLACEHOLDER);
        });
        skip.setOnClickListener(view -> end(true));
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                handler.post(() -> {
                    if (listener != null) listener.onAdShow(view, TYPE_PLACEHOLDER);
                });
                handler.postDelayed(() -> end(false), COUNTDOWN_MS);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                handler.removeCallbacksAndMessages(null);
            }
        });
        return root;
    }

    /** Ends the ad once: by the skip button or when the countdown runs out. */
    private void end(boolean skipped) {
        if (ended) return;
        ended = true;
        handler.removeCallbacksAndMessages(null);
        if (listener == null) return;
        if (skipped) {
            listener.onAdSkip();
        } else {
            listener.onAdTimeOver();
        }
    }
}
