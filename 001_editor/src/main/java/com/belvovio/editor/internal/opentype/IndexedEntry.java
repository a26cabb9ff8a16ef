/*
 * Pairs an integer index with an AnchorTable2. Both are set in the constructor and only read back
 * through the two getters.
 */
package com.belvovio.editor.internal.opentype;

public class IndexedEntry {
    private int index;
    private AnchorTable2 table;

    public IndexedEntry(int index, AnchorTable2 table) {
        this.index = index;
        this.table = table;
    }

    public final int getIndex() {
        return this.index;
    }

    public final AnchorTable2 getTable() {
        return this.table;
    }
}
