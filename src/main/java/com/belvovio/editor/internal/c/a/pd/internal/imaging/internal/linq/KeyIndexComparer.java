package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.linq;

import java.util.Comparator;

/**
 * Compares element indices by the keys selected for them; indices whose keys compare equal are
 * passed on to the next comparer (the next ordering level, or plain index order).
 */
class KeyIndexComparer implements Comparator<Integer> {
    private final KeySortComparer owner;
    private final Object[] keys;
    private final Comparator next;

    KeyIndexComparer(KeySortComparer owner, Object[] keys, Comparator next) {
        this.owner = owner;
        this.keys = keys;
        this.next = next;
    }

    @Override
    public int compare(Integer x, Integer y) {
        int result = this.owner.comparator.compare(this.keys[x], this.keys[y]);
        return result != 0 ? result : this.next.compare(x, y);
    }
}
