// Stand-in for a Play Billing purchase flow request: the product, and the two obfuscated ids under the
// code's names (Kc = account id, Lc = profile id).
package com.android.billingclient.api;

public class BillingFlowParams {
    final SkuDetails skuDetails;
    final String accountId;
    final String profileId;

    BillingFlowParams(SkuDetails skuDetails, String accountId, String profileId) {
        this.skuDetails = skuDetails;
        this.accountId = accountId;
        this.profileId = profileId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private SkuDetails skuDetails;
        private String accountId;
        private String profileId;

        public Builder setSkuDetails(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        public Builder Kc(String accountId) {
            this.accountId = accountId;
            return this;
        }

        public Builder Lc(String profileId) {
            this.profileId = profileId;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(skuDetails, accountId, profileId);
        }
    }
}
