package com.belvovio.editor.internal.c.a.s.internal.converters2;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Dictionary wrapper that returns a fixed default value instead of failing on a missing key.
 */
public class TypedDictionary<TKey, T> {

    public TypedDictionary(Class<TKey> keyType, Class<T> type)
    {
        // The default value comes from TypeHelper.createDefaultRaw for the value type.
        this(keyType, type, (T)TypeHelper.createDefaultRaw(type));
    }
    /**
     Initializes a new instance of the class.
     */
    public TypedDictionary() {
        // Types and default stay null here, so get returns null for a missing key.
        this.entries = new Dictionary<TKey, T>();
    }
    /**
     The keyType.
     */
    private Class<TKey> keyType;
    /**
     The type.
     */
    private Class<T> valueType;
    /**
     The entries.
     */
    private final Dictionary<TKey, T> entries;
    /**
     The defaultValue.
     */
    private T defaultValue;

    /**
     Initializes a new instance of the class.
     Sets key and value type.

     @param keyType
     The key type.
     @param type
     The value type.
     @param defaultValue
     The value returned for missing keys.
     */
    public TypedDictionary(Class<TKey> keyType, Class<T> type, T defaultValue) {
        this.keyType = keyType;
        this.valueType = type;
        this.entries = new Dictionary<TKey, T>();
        this.defaultValue = defaultValue;
    }

    /**
     Adds the value specified.

     @param key
     The key.
     @param value
     The value.
     */
    public final void put(TKey key, T value) {
        // Replaces the value when the key exists, otherwise adds it; a duplicate key never throws
        // here.
        if (this.entries.containsKey(key)) {
            this.entries.set_Item(key, value);
        } else {
            this.entries.addItem(key, value);
        }
    }

    /**
     Gets the value with the specified key.

     @param key
     The key.

     @return The value with the specified key.
     */
    public final T get(TKey key) {
        // A stored value equal to the default looks the same as a missing key; use containsKey to
        // tell them apart.
        return this.entries.containsKey(key) ? this.entries.get_Item(key) : this.defaultValue;
    }

    /**
     Removes the specified key.

     @param key
     The key.
     */
    public final void remove(TKey key) {
        this.entries.removeItemByKey(key);
    }

    /**
     Determines whether the dictionary contains the specified key.

     @param key
     The key.

     @return {@code true} if the dictionary contains the key; otherwise, {@code false}.
     */
    public final boolean containsKey(TKey key) {
        return this.entries.containsKey(key);
    }

    /**
     Gets the key count.
     */
    public final int size() {
        return this.entries.size();
    }
}
