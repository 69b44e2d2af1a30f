/*
 * Stand-in for the Qonversion billing SDK (not served by the registries this project reaches). It answers as for a user
 * who has paid nothing: offerings come from the small catalogue products.json beside this file, remote config has an
 * empty payload, checkEntitlements and restore find no entitlement, purchase and updatePurchase fail with a billing
 * error. Only a test's own call to grantForTest gives an entitlement. Callbacks arrive on the main looper.
 */
package com.qonversion.android.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qonversion.android.sdk.dto.QRemoteConfig;
import com.qonversion.android.sdk.dto.QonversionError;
import com.qonversion.android.sdk.dto.QonversionErrorCode;
import com.qonversion.android.sdk.dto.entitlements.QEntitlement;
import com.qonversion.android.sdk.dto.entitlements.QEntitlementRenewState;
import com.qonversion.android.sdk.dto.offerings.QOffering;
import com.qonversion.android.sdk.dto.offerings.QOfferings;
import com.qonversion.android.sdk.dto.products.QProduct;
import com.qonversion.android.sdk.dto.products.QProductType;
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback;
import com.qonversion.android.sdk.listeners.QonversionOfferingsCallback;
import com.qonversion.android.sdk.listeners.QonversionRemoteConfigCallback;

import java.util.HashMap;
import java.util.Map;

public final class Qonversion {
    private static Qonversion sharedInstance;
    private final Map<String, QEntitlement> entitlements = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Qonversion() {
    }

    public static synchronized Qonversion initialize(QonversionConfig config) {
        sharedInstance = new Qonversion();
        return sharedInstance;
    }

    public static synchronized Qonversion getSharedInstance() {
        if (sharedInstance == null) {
            throw new IllegalStateException("Qonversion has not been initialized");
        }
        return sharedInstance;
    }

    /**
     * For tests only: the store answers as if the user had bought productId, which unlocks entitlementId. A one-time
     * (InApp) product of the catalogue does not renew; any other does.
     */
    public void grantForTest(String entitlementId, String productId) {
        QEntitlementRenewState renewState = QEntitlementRenewState.WillRenew;
        try {
            for (QOffering offering : QOfferings.fromCatalogue().getAvailableOfferings()) {
                for (QProduct product : offering.getProducts()) {
                    if (product.getQonversionID().equals(productId) && product.getType() == QProductType.InApp) {
                        renewState = QEntitlementRenewState.NonRenewable;
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        entitlements.put(entitlementId, new QEntitlement(entitlementId, productId, true, renewState));
    }

    /**
     * Does nothing here; the real SDK sends the store's purchase history to Qonversion.
     */
    public void syncHistoricalData() {
    }

    public void remoteConfig(QonversionRemoteConfigCallback callback) {
        handler.post(() -> callback.onSuccess(new QRemoteConfig(new HashMap<>())));
    }

    public void offerings(QonversionOfferingsCallback callback) {
        handler.post(() -> {
            try {
                callback.onSuccess(QOfferings.fromCatalogue());
            } catch (Exception e) {
                callback.onError(new QonversionError(QonversionErrorCode.OfferingsNotFound, e.toString()));
            }
        });
    }

    public void checkEntitlements(QonversionEntitlementsCallback callback) {
        Map<String, QEntitlement> result = new HashMap<>(entitlements);
        handler.post(() -> callback.onSuccess(result));
    }

    public void restore(QonversionEntitlementsCallback callback) {
        checkEntitlements(callback);
    }

    public void purchase(Activity activity, String productId, QonversionEntitlementsCallback callback) {
        handler.post(() -> callback.onError(new QonversionError(QonversionErrorCode.BillingUnavailable,
                "Billing is not available for " + productId)));
    }

    public void updatePurchase(Activity activity, String productId, String oldProductId, QonversionEntitlementsCallback callback) {
        purchase(activity, productId, callback);
    }
}
