/*
 * A lazily created singleton that keeps regulations and a cuid in volatile fields, so a value set
 * on one thread is seen by others.
 */
package com.mibera.sdk.bidding;

public class ExtraParamsProvider {
    public volatile Regulations regulations;
    public volatile String cuid;

    public Regulations getRegulations() {
        return regulations;
    }

    public static final class ExtraParamsHolder {
        public static final ExtraParamsProvider instance = new ExtraParamsProvider();
    }
}
