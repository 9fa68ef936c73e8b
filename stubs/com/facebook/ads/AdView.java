// Stand-in for the Facebook Audience Network SDK: no ad ever loads and no listener is called.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
    }

    /**
     * Requests nothing in this stub, unlike the SDK.
     */
    public void loadAd() {
    }
}
