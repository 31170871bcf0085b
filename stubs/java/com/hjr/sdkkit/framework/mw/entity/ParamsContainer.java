/*
 * Stand-in for the HJR SDKKit middleware (outside code): the parameters a game hands to a middleware call.
 */
package com.hjr.sdkkit.framework.mw.entity;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

public class ParamsContainer {
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    /** The channel's form of the parameters: the keys named in intKeys as ints, every other value as text. */
    public Bundle toBundle(String... intKeys) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            bundle.putString(e.getKey(), e.getValue() == null ? null : e.getValue().toString());
        }
        for (String key : intKeys) {
            Object v = values.get(key);
            bundle.remove(key);
            if (v != null) bundle.putInt(key, v instanceof Integer ? (Integer) v : Integer.parseInt(v.toString()));
        }
        return bundle;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
