/* Stand-in for the Google Mobile Ads SDK's load error (see AdRequest). */
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }

}
