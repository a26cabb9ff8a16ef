package com.belvovio.editor.internal.presentation.Collections.Generic;

/**
 * A generic collection of key/value pairs.
 *
 * @param <TKey> The type of the keys.
 * @param <TValue> The type of the values.
 */
public interface IGenericDictionary<TKey, TValue> extends IGenericCollection<KeyValuePair<TKey, TValue>> {
    /**
     * Gets the value of the key; a missing key throws.
     */
    TValue get_Item(TKey key);

    /**
     * Sets the value of the key, adding the key if it is not there.
     */
    void set_Item(TKey key, TValue value);

    /**
     * Gets the keys of the dictionary.
     */
    IGenericCollection<TKey> getKeys();

    /**
     * Gets the values of the dictionary.
     */
    IGenericCollection<TValue> getValues();

    /**
     * Tells whether the dictionary holds the key.
     */
    boolean containsKey(TKey key);

    /**
     * Adds the key with its value; a key already there throws.
     */
    void addItem(TKey key, TValue value);

    /**
     * Removes the key and its value; {@code false} if the key was not there.
     */
    boolean removeItemByKey(TKey key);

    /**
     * Puts the value of the key in {@code value[0]} and returns {@code true}, or puts the default
     * (null) there and returns {@code false} when the key is missing.
     */
    boolean tryGetValue(TKey key, TValue[] value);
}
