/*
 * Stand-in for the consent SDK's entry point (User Messaging Platform), under the name the app gives it: no consent
 * form is ever required, so the listener hears at once, without an error, that the consent flow is complete.
 */
package consent;

import android.app.Activity;
import android.content.Context;

public final class ConsentManager {
    private static final ConsentInfo consentInformation = new ConsentInfo();

    public interface AdInitListener {
        void onConsentComplete(FormError error);
    }

    private ConsentManager() {
    }

    public static ConsentInfo getConsentInformation(Context context) {
        return consentInformation;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, AdInitListener listener) {
        listener.onConsentComplete(null);
    }

    /**
     * The privacy options form: there is none to show, so the listener hears at once that it was dismissed.
     */
    public static void showPrivacyOptionsForm(Activity activity, AdInitListener listener) {
        listener.onConsentComplete(null);
    }
}
