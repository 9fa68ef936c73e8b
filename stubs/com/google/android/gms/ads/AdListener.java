// Stand-in for the Google Mobile Ads SDK: no ad ever loads, nothing is loaded and no listener is called.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }
}
