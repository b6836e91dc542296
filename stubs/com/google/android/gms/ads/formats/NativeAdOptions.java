package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

/** Stand-in for the Google Mobile Ads SDK: the options of a native ad request. */
public final class NativeAdOptions {
    NativeAdOptions() {
    }

    public static final class Builder {
        /**
         * Ignored; the real builder keeps these options.
         */
        public Builder setVideoOptions(VideoOptions videoOptions) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
