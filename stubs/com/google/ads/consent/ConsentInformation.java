/*
 * Stand-in for Google's EU consent SDK (com.google.ads.consent; not served by the registries this project reaches):
 * an update answers that ads may be requested (personalized consent known), so no form is needed.
 */
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class ConsentInformation {
    private ConsentInformation() {
    }

    public static ConsentInformation getInstance(Context context) {
        // Returns a new object on each call, unlike the SDK's shared instance.
        return new ConsentInformation();
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentInfoUpdated(ConsentStatus.PERSONALIZED));
    }
}
