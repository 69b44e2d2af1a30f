/* Stand-in for the Google Mobile Ads SDK's AdMob adapter class, which names the extras of an ad request (see AdRequest). */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
