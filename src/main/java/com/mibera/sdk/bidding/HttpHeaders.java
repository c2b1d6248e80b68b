package com.mibera.sdk.bidding;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HttpHeaders {

    public final Map<String, List<String>> map = new LinkedHashMap<>();

    /** Replaces the values of the header. */
    public void set(String name, String value) {
        map.remove(name);
        put(name, value);
    }

    /** Adds a value to the header; null values are skipped. */
    public void put(String name, String value) {
        if (name == null || value == null) {
            return;
        }
        List<String> values = map.get(name);
        if (values == null) {
            values = new ArrayList<>();
            map.put(name, values);
        }
        values.add(value);
    }

    /** The first value of the header, the name compared case-insensitively. */
    public String get(String name) {
        for (Map.Entry<String, List<String>> entry : map.entrySet()) {
            if (entry.getKey() != null && entry.getKey().equalsIgnoreCase(name)
                    && !entry.getValue().isEmpty()) {
                return entry.getValue().get(0);
            }
        }
        return null;
    }

    /** Each header with its values joined by ", ". */
    public static Map<String, String> toMap(HttpHeaders headers) {
        Map<String, String> result = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> entry : headers.map.entrySet()) {
            StringBuilder sb = new StringBuilder();
            for (String value : entry.getValue()) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(value);
            }
            result.put(entry.getKey(), sb.toString());
        }
        return result;
    }
}
