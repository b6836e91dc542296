package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK: a request carries nothing, as there is no ad network. */
public final class AdRequest {
    /** The error code that every load reports: no fill. */
    static final int ERROR_CODE_NO_FILL = 3;

    AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
