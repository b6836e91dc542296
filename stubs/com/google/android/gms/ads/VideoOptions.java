package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK: how an ad's video would start; no video is ever served. */
public final class VideoOptions {
    VideoOptions() {
    }

    public static final class Builder {
        /**
         * Ignored; the real builder keeps it.
         */
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
