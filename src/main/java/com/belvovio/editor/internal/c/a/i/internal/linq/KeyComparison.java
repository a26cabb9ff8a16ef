package com.belvovio.editor.internal.c.a.i.internal.linq;

import com.belvovio.editor.internal.c.a.i.internal.core.ComparisonDelegate;

import java.util.Comparator;

/**
 * Compares two positions of the sorted snapshot by the keys computed for them, with the
 * factory's key comparator; positions whose keys rank equal are ordered by the given index
 * comparer, so the sort keeps the source order for equal keys.
 */
final class KeyComparison extends ComparisonDelegate<Integer> {
    private final KeyComparerFactory factory;
    private final Object[] keys;
    private final Comparator indexComparer;

    KeyComparison(KeyComparerFactory factory, Object[] keys, Comparator indexComparer) {
        this.factory = factory;
        this.keys = keys;
        this.indexComparer = indexComparer;
    }

    @Override
    public int compare(Integer index1, Integer index2) {
        int result = this.factory.comparator.compare(this.keys[index1], this.keys[index2]);
        if (result != 0) {
            return result;
        }
        return this.indexComparer.compare(index1, index2);
    }
}
