package com.belvovio.editor.internal.shapes;

/**
 * Represents a pair of strings.
 */
class StringPair2 {
    /**
     * Key of this pair.
     */
    String key;

    /**
     * Value of this pair.
     */
    String value;

    /**
     * Initializes this pair with a key and a value.
     *
     * @param key   Key
     * @param value Value
     */
    public StringPair2(String key, String value) {
        // Both references are stored as given. Neither is checked, so either string may be null.
        this.key = key;
        this.value = value;
    }
}
