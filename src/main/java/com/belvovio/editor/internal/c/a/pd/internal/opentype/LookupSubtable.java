package com.belvovio.editor.internal.c.a.pd.internal.opentype;

/**
 * A subtable of a GSUB or GPOS lookup, read from its offset. The format is the subtable's format
 * number; the description names the subtable in error messages.
 */
abstract class LookupSubtable extends OpenTypeTable {
    private int format;

    protected LookupSubtable(long offset, int format) {
        super(offset);
        this.format = format;
    }

    public int getFormat() {
        return this.format;
    }

    abstract String getDescription();
}
