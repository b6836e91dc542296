package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK: the video of an ad. No ad network serves one, so there is
 * no video content and no video event.
 */
public class VideoController {
    /**
     * Drops the callbacks, which the real controller keeps.
     */
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public boolean hasVideoContent() {
        return false;
    }

    public float getAspectRatio() {
        return 0;
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
