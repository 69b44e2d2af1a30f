/* Stand-in for the Qonversion SDK's product, in its version 4 shape with the store's SkuDetails (see Qonversion). */
package com.qonversion.android.sdk.dto.products;

import com.android.billingclient.api.SkuDetails;

public final class QProduct {
    private final String qonversionID;
    private final QProductType type;
    private final String prettyPrice;
    private final SkuDetails skuDetail;

    public QProduct(String qonversionID, QProductType type, String prettyPrice, SkuDetails skuDetail) {
        this.qonversionID = qonversionID;
        this.type = type;
        this.prettyPrice = prettyPrice;
        this.skuDetail = skuDetail;
    }

    public String getQonversionID() {
        return qonversionID;
    }

    public QProductType getType() {
        return type;
    }

    public String getPrettyPrice() {
        return prettyPrice;
    }

    public SkuDetails getSkuDetail() {
        return skuDetail;
    }
}
