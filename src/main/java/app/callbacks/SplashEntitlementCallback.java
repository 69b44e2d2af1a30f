/*
 * Syncs the stored purchase flags with Qonversion entitlements when the splash screen checks them.
 * On success it writes the "subs" flag from the "Premium_Features" entitlement. It writes the
 * "onetime" flag from "premium_plus". Each flag is "yes" only when its entitlement is present and
 * active. On error it only logs, so the previously stored flags stay as they were.
 */
package app.callbacks;

import android.util.Log;

import com.qonversion.android.sdk.dto.QonversionError;
import com.qonversion.android.sdk.dto.entitlements.QEntitlement;
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback;
import com.evnozo.glab.voicerecorder.Activity.SplashActivity;

import java.util.Map;

import storage.AppSettings;

public final class SplashEntitlementCallback implements QonversionEntitlementsCallback {
   public final SplashActivity activity;

   public SplashEntitlementCallback(SplashActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onError(QonversionError error) {
      Log.w("error", error.getAdditionalMessage());
      Log.e("Error", error.toString());
   }

   @Override
   public final void onSuccess(Map<String, QEntitlement> entitlements) {
      QEntitlement premium = entitlements.get("Premium_Features");
      QEntitlement premiumPlus = entitlements.get("premium_plus");
      // An empty map writes "no" to both keys here; the checks below then find both entitlements
      // missing and write "no" again.
      if (entitlements.isEmpty()) {
         AppSettings settings = this.activity.prefs;
         this.activity.getApplicationContext();
         settings.putString2("subs", "no");
         settings = this.activity.prefs;
         this.activity.getApplicationContext();
         settings.putString2("onetime", "no");
      }

      // The two flags are set independently: with only premium_plus active, "subs" becomes "no"
      // and "onetime" becomes "yes".
      if (premium != null && premium.isActive()) {
         this.activity.getApplicationContext();
         this.activity.prefs.putString2("subs", "yes");
      } else {
         this.activity.getApplicationContext();
         this.activity.prefs.putString2("subs", "no");
      }

      if (premiumPlus != null && premiumPlus.isActive()) {
         this.activity.getApplicationContext();
         this.activity.prefs.putString2("onetime", "yes");
      } else {
         this.activity.getApplicationContext();
         this.activity.prefs.putString2("onetime", "no");
      }
   }
}
