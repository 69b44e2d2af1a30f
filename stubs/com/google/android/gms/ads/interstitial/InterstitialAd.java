/* Stand-in for the Google Mobile Ads SDK's interstitial ad (see AdRequest): no ad is ever loaded. */
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAd {
}
