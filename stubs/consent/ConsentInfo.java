/*
 * Stand-in for the consent SDK's consent information (Google User Messaging Platform's ConsentInformation), under the
 * name the app gives it: ads may be requested, and no privacy options form is required.
 */
package consent;

public final class ConsentInfo {
    public enum PrivacyRequirement {
        UNKNOWN, NOT_REQUIRED, REQUIRED
    }

    public boolean canRequestAds() {
        return true;
    }

    public PrivacyRequirement getPrivacyOptionsRequirementStatus() {
        return PrivacyRequirement.NOT_REQUIRED;
    }
}
