// Stand-in for the Google Mobile Ads SDK: no ad ever loads, nothing is loaded and no listener is called.
package com.google.android.gms.ads;

public class VideoOptions {
    public static class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
