// Stand-in for the Google Mobile Ads SDK: no ad ever loads, nothing is loaded and no listener is called.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeExpressAdView extends FrameLayout {
    private final VideoController videoController = new VideoController();

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoOptions(VideoOptions videoOptions) {
    }

    public VideoController getVideoController() {
        return videoController;
    }

    public void setAdListener(AdListener adListener) {
    }

    /**
     * Requests nothing in this stub, unlike the SDK.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
