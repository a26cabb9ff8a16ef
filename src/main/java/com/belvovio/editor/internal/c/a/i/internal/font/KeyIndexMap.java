package com.belvovio.editor.internal.c.a.i.internal.font;

public class KeyIndexMap {
    
    /**
     * Holds mapping dictionary
     */
    private java.util.Map<String, Integer> values = new java.util.HashMap<String, Integer>();

    /**
     * Constructor
     */
    KeyIndexMap() {
    }

    /**
     * Get value by key
     * 
     * @param key Key of the dictionary item
     * @return Index
     */
    public int getValue(final String key) {
        // Unboxing a missing key's null throws NullPointerException, so callers check containsKey
        // first.
        return this.values.get(key);
    }

    /**
     * Add new item to dictionary
     * 
     * @param key Key of the dictionary item
     * @param value Index
     */
    void putValue(final String key, final int value) {
        // Overwrites any existing index for the key; setValue behaves the same.
        this.values.put(key, value);
    }

    /**
     * Size of dictionary
     * 
     * @return Number of items
     */
    public int size() {
        return this.values.size();
    }

    /**
     * Get a copy of the dictionary keys
     * 
     * @return Keys of the dictionary
     */
    public java.util.Collection<String> getKeys() {
        // Returns a copy, so changes to it do not reach the map. Order follows the HashMap and is
        // unspecified.
        return new java.util.ArrayList<String>(this.values.keySet());
    }

    void setValue(final String str, final int value) {
    	this.values.put(str, value);
    }
    
    public boolean containsKey(final String key) {
    	return this.values.containsKey(key);
    }
    
}
