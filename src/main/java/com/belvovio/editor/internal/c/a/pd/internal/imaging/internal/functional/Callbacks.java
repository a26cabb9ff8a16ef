package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.functional;

/**
 * Callback interfaces that return no value.
 */
public final class Callbacks {
    private Callbacks() {
    }

    /**
     * Visits one key/value entry of a map.
     */
    public interface EntryVisitor<K, V> {
        void visit(K key, V value);
    }
}
