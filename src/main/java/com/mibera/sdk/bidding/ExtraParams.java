package com.mibera.sdk.bidding;

/**
 * The bid request's name for the values held by {@link ExtraParamsProvider}.
 */
public class ExtraParams {

    public Regulations getParams() {
        return ExtraParamsProvider.ExtraParamsHolder.instance.getRegulations();
    }

    public static final class ExtraParamsHolder {
        public static final ExtraParams INSTANCE = new ExtraParams();
    }
}
