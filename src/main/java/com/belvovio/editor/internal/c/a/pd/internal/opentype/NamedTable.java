package com.belvovio.editor.internal.c.a.pd.internal.opentype;

/**
 * An OpenType table that is known by a tag or name (a script, a feature, a language system).
 */
abstract class NamedTable extends OpenTypeTable {
    private String tag;

    protected NamedTable(long offset, String tag) {
        super(offset);
        this.tag = tag;
    }

    public String getTag() {
        return this.tag;
    }
}
