package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2;

/**
 * Static equality and hash helpers for the primitive keys and values of the dictionaries of this
 * package; it cannot be instantiated.
 */
final class CellStyleMap {
    private CellStyleMap() {
    }

    static boolean equalInts(int lhs, int rhs) {
        return lhs == rhs;
    }

    static boolean equalLongs(long lhs, long rhs) {
        return lhs == rhs;
    }

    // The hash of an int is the int itself.
    static int getHashCode(int key) {
        return key;
    }
}
