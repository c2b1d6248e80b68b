package com.mibera.sdk.bidding;

/**
 * The same store as {@link Registry}, under the name RequestParams uses.
 */
public class SdkRegistry extends Registry {

    public Object get(String key) {
        return getObject(key);
    }

    public static final class RegistryHolder {
        public static final SdkRegistry instance = new SdkRegistry();
    }
}
