/*
 * Holds a font's GSUB table. The constructors pass source and position data on to
 * OpenTypeLayoutTable, and parseLookupList fills in the lookup list that getLookupList returns,
 * which stays null until parseLookupList has run.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Glyph substitution table.
 */
public class GsubTable extends OpenTypeLayoutTable {
    static final String TAG = "GSUB";
    static final String LOWERCASE_TAG = "gsub";

    private GenericRecordTable<ContextLookupList> lookupList;

    GsubTable(FontTableSource source, EditableFont fontProgram) {
        super(source, fontProgram);
    }

    GsubTable(FontProgram2 fontProgram, long offset, long length, long checksum) {
        super(fontProgram, offset, length, checksum);
    }

    public static String getTag() {
        return TAG;
    }

    public GenericRecordTable<ContextLookupList> getLookupList() {
        return this.lookupList;
    }

    @Override
    void parseLookupList(int lookupListOffset, BinaryReader2 reader) {
        // The lookup list's absolute position is the table's own offset plus lookupListOffset,
        // which is relative to it; for example, a table at 1000 with a lookup list offset of 10
        // loads the list at 1010.
        this.lookupList = OpenTypeTable
                .loadTableWithContext(
                        new GenericRecordTable(TypeHelper.convertTo(Long.valueOf(
                                TypeHelper.convertNumber(Long.valueOf(getTableOffset()), 10)
                                        + TypeHelper.convertNumber(Integer.valueOf(lookupListOffset), 8)), 10)),
                        reader, new ContextLookupList());
    }
}
