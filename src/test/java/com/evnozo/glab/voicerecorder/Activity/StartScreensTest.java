/*
 * Walks the app's first screens under Robolectric: splash, walkthrough, initial setup, paywalls
 * and permissions. Each test checks which activity a screen opens next and what it saves in
 * AppSettings. start builds an activity and hands it to next, which advances the main looper by
 * three seconds so delayed navigation runs, then returns the next started Intent. The chained test
 * feeds the Intent the walkthrough started into the initial setup activity. The pricing test
 * pushes offerings built in the test through OfferingsCallback, then checks the derived discount
 * and per-month price and the paywall texts built from them.
 */
package com.evnozo.glab.voicerecorder.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.SkuDetails;
import com.evnozo.glab.voicerecorder.FreshProcess;
import com.evnozo.glab.voicerecorder.R;
import com.evnozo.glab.voicerecorder.VRApplication;
import com.qonversion.android.sdk.Qonversion;
import com.qonversion.android.sdk.dto.offerings.QOffering;
import com.qonversion.android.sdk.dto.offerings.QOfferings;
import com.qonversion.android.sdk.dto.products.QProduct;
import com.qonversion.android.sdk.dto.products.QProductType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import app.recorder.OfferingsCallback;
import storage.AppSettings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest extends FreshProcess {

    private VRApplication app() {
        return (VRApplication) RuntimeEnvironment.getApplication();
    }

    /** Runs the activity's start and its timers; returns the screen it opened. */
    private Intent next(Activity activity) {
        // Three seconds of looper time run tasks due by then; a screen that waits longer would
        // make getNextStartedActivity return null here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(activity).getNextStartedActivity();
    }

    private Intent start(Class<? extends Activity> type, Intent intent) {
        return next(Robolectric.buildActivity(type, intent).setup().get());
    }

    @Test
    public void newUserGoesFromSplashToWalkthroughEvenWithoutAnAdManager() {
        // Without an ad manager the splash must still move on.
        app().appOpenAdManager = null;
        assertEquals(WalkThrough.class.getName(), start(SplashActivity.class, null).getComponent().getClassName());
        // The first splash start counts one launch.
        assertEquals(1, app().settings.prefs.getInt("launch_count", 0));
    }

    @Test
    public void walkthroughStartStoresLoginAndOpensThePaywallForTheWalkthrough() {
        WalkThrough walkThrough = Robolectric.buildActivity(WalkThrough.class).setup().get();
        walkThrough.findViewById(R.id.btnStart).performClick();
        // InitialSetupActivity is built from the Intent the walkthrough started, so its extras
        // reach the paywall it opens.
        Intent paywall = start(InitialSetupActivity.class, next(walkThrough));
        assertEquals(Qonversion_paywall_ui_B.class.getName(), paywall.getComponent().getClassName());
        // The paywall is told which screen opened it, and that decides where its skip button
        // leads.
        assertEquals("walkthrough", paywall.getStringExtra("activity_name"));
        assertEquals("yes", app().settings.getString("LOGIN"));
    }

    @Test
    public void designOldPicksTheOldPaywall() {
        // With design_old set, initial setup opens the second paywall instead of ui_B.
        app().settings.putBoolean("design_old", true);
        assertEquals(Qonversion_paywall_second.class.getName(),
                start(InitialSetupActivity.class, null).getComponent().getClassName());
    }

    @Test
    public void paywallSkipFromTheWalkthroughGoesToPermissions() {
        // Runs the tasks already queued on the main looper before the paywall is built.
        shadowOf(Looper.getMainLooper()).idle();
        // With activity_name set to "walkthrough", skip is expected to lead to the permissions
        // screen.
        Intent intent = new Intent(app(), Qonversion_paywall_ui_B.class).putExtra("activity_name", "walkthrough");
        Activity paywall = Robolectric.buildActivity(Qonversion_paywall_ui_B.class, intent).setup().get();
        paywall.findViewById(R.id.skipButton).performClick();
        assertEquals(Permissions.class.getName(), next(paywall).getComponent().getClassName());
    }

    @Test
    public void grantedPermissionsLeadHome() {
        Permissions permissions = Robolectric.buildActivity(Permissions.class).setup().get();
        permissions.findViewById(R.id.btnAllow).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(permissions).getLastRequestedPermission();
        // All three permissions are requested in one call, in this order.
        assertEquals(Arrays.asList(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.RECORD_AUDIO), Arrays.asList(request.requestedPermissions));
        // The permissions are granted first and the result is then called directly; new int[3] is
        // three zeros, which is PERMISSION_GRANTED.
        shadowOf(app()).grantPermissions(request.requestedPermissions);
        permissions.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[3]);
        assertEquals(HomePageRecordActivity.class.getName(), next(permissions).getComponent().getClassName());
    }

    @Test
    public void laterStartShowsThePaywallUntilTheEntitlementMakesThePremiumUserGoHome() {
        // LOGIN "yes" marks a returning user, and the entitlement is granted on the Qonversion
        // shared instance.
        app().settings.putString2("LOGIN", "yes");
        Qonversion.getSharedInstance().grantForTest("Premium_Features", "yearly");
        // The first start still shows the paywall but stores subs "yes"; the second start reads
        // that value and goes home.
        assertEquals(Qonversion_paywall_ui_B.class.getName(), start(SplashActivity.class, null).getComponent().getClassName());
        assertEquals("yes", app().settings.getString("subs"));
        assertEquals(HomePageRecordActivity.class.getName(), start(SplashActivity.class, null).getComponent().getClassName());
    }

    private static QProduct product(String id, QProductType type, String price, long micros, String trial) {
        // SkuDetails carries the price in micros, the currency and the trial period as an ISO 8601
        // duration; P7D is seven days.
        return new QProduct(id, type, price, new SkuDetails(micros, "USD", trial));
    }

    /**
     * Offers monthly at 9990000 micros and lifetime at 59990000, with the yearly price given by
     * the caller, under the offering id held in AppSettings.
     */
    private void offer(long yearlyMicros, String yearlyPrice) {
        new OfferingsCallback(app()).onSuccess(new QOfferings(Collections.singletonList(new QOffering(
                app().settings.getOfferingId(), Arrays.asList(product("monthly", QProductType.Trial, "$9.99", 9990000, "P3D"),
                product("lifetime", QProductType.InApp, "$59.99", 59990000, ""),
                product("yearly", QProductType.Trial, yearlyPrice, yearlyMicros, "P7D"))))));
    }

    @Test
    public void discountIsTheWholePercentAndPricesKeepTheirCents() {
        shadowOf(Looper.getMainLooper()).idle();
        offer(5990000, "$5.99");
        // The expected value matches the yearly price as a whole percent of twelve monthly
        // payments with the fraction dropped: 5990000 / 119880000 is 4.997 %, stored as "4".
        assertEquals("4", app().settings.getString("DISCOUNT_PER"));
        offer(47990000, "$47.99");
        AppSettings settings = app().settings;
        // 47990000 / 119880000 is 40.03 %, stored as "40"; the heading checked below says save 60,
        // which is 100 minus 40.
        assertEquals("40", settings.getString("DISCOUNT_PER"));
        // The per-month price is the yearly price divided by twelve as an unrounded double, after
        // the currency code.
        assertEquals("USD " + 47.99 / 12, settings.getString("YEAR_PER_MONTH"));

        Qonversion_paywall_ui_B paywall = Robolectric.buildActivity(Qonversion_paywall_ui_B.class).setup().get();
        assertEquals("Try our monthly plan, or save 60% with our yearly plan", paywall.binding.headingText.getText().toString());
        // The trial text takes seven days from P7D and uses the price string as given, keeping its
        // cents.
        assertEquals("7 days free trial, then $47.99, cancel anytime", paywall.binding.trialTextView.getText().toString());
    }
}
