package com.belvovio.editor.internal.layout4;

/**
 * Represents a pair consisting of a string key and an integer index.
 */
final class KeyIndexPair2 {

    /**
     * The string key part.
     */
    private String key;

    /**
     * The integer index part.
     */
    private int index;

    /**
     * Initializes a new instance of the KeyIndexPair2 class with the specified key and index.
     *
     * @param key The string key part.
     * @param index The integer index part.
     */
    KeyIndexPair2(String key, int index) {
        // Both fields are set only here and have no setters, so a pair never changes after
        // construction. The key is stored as given.
        this.key = key;
        this.index = index;
    }

    /**
     * Retrieves the key part of the pair.
     *
     * @return The key part of the pair.
     */
    final String getKey() {
        return this.key;
    }

    /**
     * Retrieves the index part of the pair.
     *
     * @return The index part of the pair.
     */
    final int getIndex() {
        return this.index;
    }
}
