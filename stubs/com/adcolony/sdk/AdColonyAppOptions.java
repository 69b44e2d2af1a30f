/* Stand-in for the AdColony SDK's app options, for the AdColony mediation adapter stand-in. */
package com.adcolony.sdk;

public final class AdColonyAppOptions {
}
