/* Stand-in for the Qonversion SDK's offerings, read from the catalogue products.json (see Qonversion). */
package com.qonversion.android.sdk.dto.offerings;

import com.android.billingclient.api.SkuDetails;
import com.qonversion.android.sdk.dto.products.QProduct;
import com.qonversion.android.sdk.dto.products.QProductType;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class QOfferings {
    private final List<QOffering> availableOfferings;

    public QOfferings(List<QOffering> availableOfferings) {
        this.availableOfferings = availableOfferings;
    }

    public List<QOffering> getAvailableOfferings() {
        return availableOfferings;
    }

    public QOffering offeringForID(String id) {
        for (QOffering offering : availableOfferings) {
            if (offering.getOfferingID().equals(id)) {
                return offering;
            }
        }
        return null;
    }

    /**
     * Not in the SDK, which fetches offerings from its servers: this builds them from the bundled
     * products.json and throws when the resource or a required field is missing.
     */
    public static QOfferings fromCatalogue() throws Exception {
        JSONArray offerings = new JSONObject(read("/com/qonversion/android/sdk/products.json")).getJSONArray("offerings");
        List<QOffering> result = new ArrayList<>();
        for (int i = 0; i < offerings.length(); i++) {
            JSONObject offering = offerings.getJSONObject(i);
            JSONArray products = offering.getJSONArray("products");
            List<QProduct> list = new ArrayList<>();
            for (int j = 0; j < products.length(); j++) {
                JSONObject p = products.getJSONObject(j);
                list.add(new QProduct(p.getString("id"), QProductType.valueOf(p.getString("type")), p.getString("prettyPrice"),
                        new SkuDetails(p.getLong("priceAmountMicros"), p.getString("currency"), p.optString("freeTrialPeriod", ""))));
            }
            result.add(new QOffering(offering.getString("id"), list));
        }
        return new QOfferings(result);
    }

    private static String read(String resource) throws IOException {
        try (InputStream in = QOfferings.class.getResourceAsStream(resource)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
