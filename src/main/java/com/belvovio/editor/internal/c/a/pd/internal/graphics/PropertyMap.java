package com.belvovio.editor.internal.c.a.pd.internal.graphics;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.Hashtable2;

/**
 * The PropertyMap class.
 */
public final class PropertyMap {
    /**
     * The map.
     */
    private Hashtable2 map;

    /**
     * Initializes a new instance of the PropertyMap type.
     */
    public PropertyMap() {
        // Keys are int property identifiers, and values may be of any type.
        this.map = new Hashtable2();
    }

    /**
     * Determines whether the specified map contains the key.
     *
     * @param key The key.
     * @return Returns true if the specified key exists; otherwise false.
     */
    public boolean contains(int key) {
        return this.map.containsKey(key);
    }

    /**
     * Gets the value associated with the specified key.
     *
     * @param key The key.
     * @return Returns the value object for the specified key if found; otherwise null.
     */
    public Object get(int key) {
        // Null is returned both for a missing key and for a key stored with null. Use contains to
        // tell the two apart.
        if (this.map.containsKey(key)) {
            return this.map.lookup(key);
        }
        return null;
    }

    /**
     * Sets a value with the specified key.
     *
     * @param key   The key.
     * @param value The value.
     */
    public void put(int key, Object value) {
        this.map.set(key, value);
    }

}
