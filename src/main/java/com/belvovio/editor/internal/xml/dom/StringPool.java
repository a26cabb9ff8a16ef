package com.belvovio.editor.internal.xml.dom;

import java.util.HashMap;

/**
 * Keeps one shared instance of each distinct string, so that pooled strings can be compared by
 * reference.
 */
public class StringPool {
    private final HashMap<String, String> strings = new HashMap<String, String>();

    /**
     * Returns the pooled instance equal to value, adding value first if none is pooled; null gives
     * null.
     */
    public String intern(String value) {
        if (value == null) {
            return null;
        }
        String pooled = strings.get(value);
        if (pooled == null) {
            strings.put(value, value);
            pooled = value;
        }
        return pooled;
    }

    /**
     * Same as intern for the characters buffer[offset .. offset + length - 1].
     */
    public String internBuffer(char[] buffer, int offset, int length) {
        return intern(new String(buffer, offset, length));
    }

    /**
     * Returns the pooled instance equal to value, or null when none is pooled.
     */
    public String find(String value) {
        return value == null ? null : strings.get(value);
    }
}
