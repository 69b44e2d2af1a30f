/* Stand-in for Google's EU consent SDK (com.google.ads.consent; not served by the registries this project reaches). */
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
