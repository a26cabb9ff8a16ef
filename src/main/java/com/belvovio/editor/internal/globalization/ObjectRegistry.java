/*
 * Process-wide map from string keys to objects, created on the first getInstance call. get returns
 * null for a key that is absent, and set replaces any existing entry.
 */
package com.belvovio.editor.internal.globalization;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

/**
 * Internal object registry
 */
public final class ObjectRegistry
{
    private final Dictionary<String, Object> store = new Dictionary<String, Object>();

    private static ObjectRegistry instance = null;

    private ObjectRegistry()
    {
    }

    public static ObjectRegistry getInstance()
    {
        if (instance == null)
            instance = new ObjectRegistry();
        return instance;
    }

    public Object get(String key)
    {
        // tryGetValue fills this one-element array, which stays null when the key is absent.
        Object[] result = { null };
        store.tryGetValue(key, result);
        return result[0];
    }

    public void set(String key, Object value)
    {
        store.set_Item(key, value);
    }
}
