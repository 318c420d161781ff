// Stand-in for the GDT ad SDK splash listener (com.qq.e.ads.splash.SplashADListener).
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADExposure();

    void onADDismissed();

    void onADPresent();

    void onNoAD(AdError error);

    void onADClicked();

    void onADTick(long millisUntilFinished);
}
