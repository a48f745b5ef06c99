// Stand-in for a Play Billing result: a response code (0 ok, 1 cancelled by the user) and a message.
package com.android.billingclient.api;

public class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private int responseCode;

        public Builder setResponseCode(int responseCode) {
            this.responseCode = responseCode;
            return this;
        }

        public BillingResult build() {
            return new BillingResult(responseCode, "");
        }
    }
}
