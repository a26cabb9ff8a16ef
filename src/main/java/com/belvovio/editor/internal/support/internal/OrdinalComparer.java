package com.belvovio.editor.internal.support.internal;

/**
 * Ordinal string order (String.CompareOrdinal): UTF-16 code units compared one by one, then the
 * shorter string first; null sorts before every string.
 */
public final class OrdinalComparer {

    public static final OrdinalComparer INSTANCE = new OrdinalComparer();

    private OrdinalComparer() {
    }

    public static int compare(String x, String y) {
        if (x == null) {
            return y == null ? 0 : -1;
        }
        return y == null ? 1 : x.compareTo(y);
    }

    public int compareOrdinal(String x, String y) {
        return compare(x, y);
    }
}
