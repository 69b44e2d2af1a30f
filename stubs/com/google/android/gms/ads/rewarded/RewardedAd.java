/* Stand-in for the Google Mobile Ads SDK's rewarded ad (see AdRequest): no ad is ever loaded. */
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAd {
}
