package com.belvovio.editor.internal.c.a.i.internal.font;

/**
 * Table read at an offset and named by the tag of the record that points at it.
 */
abstract class TableBase extends LookupSubtable {
    private final String tag;

    protected TableBase(long offset, String tag) {
        super(offset);
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
