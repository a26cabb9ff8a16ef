package com.belvovio.editor.internal.c.a.pd.internal.annotations;

/**
 * Combines the hash codes of a tuple's items into one, each step as ((h1 << 5) + h1) ^ h2.
 */
public final class HashCodeCombiner {
    private HashCodeCombiner() {
    }

    public static int combineHashCodes(int... hashCodes) {
        int hash = hashCodes.length == 0 ? 0 : hashCodes[0];
        for (int i = 1; i < hashCodes.length; i++) {
            hash = ((hash << 5) + hash) ^ hashCodes[i];
        }
        return hash;
    }

    /** The hash codes of a sequence's elements (0 for null) combined in order, as above. */
    public static int combineHashCodes(Iterable<?> sequence) {
        int hash = 0;
        boolean first = true;
        for (Object item : sequence) {
            int h = item == null ? 0 : item.hashCode();
            hash = first ? h : ((hash << 5) + hash) ^ h;
            first = false;
        }
        return hash;
    }
}
