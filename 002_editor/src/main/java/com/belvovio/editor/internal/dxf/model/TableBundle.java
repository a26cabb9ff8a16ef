package com.belvovio.editor.internal.dxf.model;

/**
 * Groups an array of flagged item sets with one TransformedDocument header. Both references are
 * set once in the constructor and returned unchanged.
 */
public class TableBundle {
    private final ItemsWithFlag[] entries;

    public final ItemsWithFlag[] getEntries() {
        return this.entries;
    }

    private final TransformedDocument header;

    public final TransformedDocument getHeader() {
        return this.header;
    }

    public TableBundle(ItemsWithFlag[] entries, TransformedDocument header) {
        this.entries = entries;
        this.header = header;
    }
}
