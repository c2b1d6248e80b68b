package com.mibera.sdk.bidding;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's key-value store for the running process (app key, config, advertising id, caps).
 */
public class Registry {

    private static final Map<String, Object> values = new ConcurrentHashMap<>();

    public void put(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    /**
     * Primitive tokens (int.class, long.class, ...) are answered with the boxed value; a stored
     * number of another type is converted. Returns null when the key is missing or of another type.
     */
    public <T> T get(String key, Class<T> type) {
        Object value = values.get(key);
        if (value == null) {
            return null;
        }
        Class<?> boxed = box(type);
        if (value instanceof Number && boxed != value.getClass()) {
            Number n = (Number) value;
            if (boxed == Long.class) {
                value = n.longValue();
            } else if (boxed == Integer.class) {
                value = n.intValue();
            } else if (boxed == Double.class) {
                value = n.doubleValue();
            } else if (boxed == Float.class) {
                value = n.floatValue();
            }
        }
        if (!boxed.isInstance(value)) {
            return null;
        }
        @SuppressWarnings("unchecked")
        T result = (T) value;
        return result;
    }

    public Object getObject(String key) {
        return values.get(key);
    }

    public void remove(String key) {
        values.remove(key);
    }

    private static Class<?> box(Class<?> type) {
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        return type;
    }

    public static final class RegistryHolder {
        public static final Registry INSTANCE = new Registry();
    }
}
