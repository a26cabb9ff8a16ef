/*
 * String map created on the first put; contains and get treat a map that was never created as
 * empty.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latexmodel;

import java.util.HashMap;
import java.util.Map;

class ParameterMap {

    private Map<String, String> values;

    void put(String key, String value) {
        if (values == null)
            values = new HashMap<>();

        values.put(key, value);
    }

    boolean contains(String key) {
        if (values != null && values.containsKey(key))
            return true;

        return false;
    }

    /**
     * Returns null both for a missing key and for a key stored with null; contains tells the two
     * apart.
     */
    String get(String key) {
        if (values != null && values.containsKey(key))
            return values.get(key);

        return null;
    }
}
