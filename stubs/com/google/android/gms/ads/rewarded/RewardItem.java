/* Stand-in for the Google Mobile Ads SDK's reward (see AdRequest). */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
