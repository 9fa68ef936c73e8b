// Stand-in for the Facebook Audience Network SDK: no ad ever loads and no listener is called.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
    }

    public void loadAd() {
    }

    /**
     * Always false here; the SDK says true once loaded.
     */
    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
