/*
 * Stores attributes as a string-to-string map whose HashMap is created on the first put; ints and
 * floats are stored as the text from Int32Helper and Single. Until then, contains returns false
 * and get returns null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latexmodel;

import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.dotnet.System.Single;

import java.util.HashMap;

public class AttributeMap {

    private HashMap<String, String> values;

    public void put(String key, String value) {
        if (values == null)
            values = new HashMap<>();

        values.put(key, value);
    }

    public void putInt(String key, int value) {
        if (values == null)
            values = new HashMap<>();

        values.put(key, Int32Helper.toText(value));
    }

    public void putFloat(String key, float value) {
        if (values == null)
            values = new HashMap<>();

        values.put(key, Single.toText(value));
    }

    public boolean contains(String key) {
        if (values != null && values.containsKey(key))
            return true;

        return false;
    }

    public String get(String key) {
        if (values != null && values.containsKey(key))
            return values.get(key);

        // Also returned when put stored a null value, so a null here does not show whether the key
        // is absent; check contains.
        return null;
    }
}
