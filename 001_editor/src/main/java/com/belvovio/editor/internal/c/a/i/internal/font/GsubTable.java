/*
 * Holds the lookup subtable list of a table tagged GSUB, built by readLookupList with a
 * SubtableReader.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class GsubTable extends LayoutTable {
    static final String TAG = "GSUB";
    static final String LOWER_TAG = "gsub";

    private LookupSubtableList<SubtableReader> lookupList;

    GsubTable(FontFile fontFile, TrueTypeFont2 font) {
        super(fontFile, font);
    }

    GsubTable(TableContext entry, long offset, long length, long checksum) {
        super(entry, offset, length, checksum);
    }


    public static String getTag() {
        return TAG;
    }


    public LookupSubtableList<SubtableReader> getLookupList() {
        return lookupList;
    }

    @Override
    void readLookupList(int index, BigEndianReader reader) {
        // The list is created at getLength() plus index. Both are widened to 64 bits, added, then
        // narrowed to an unsigned 32-bit value before the reader fills the list.
        lookupList = LookupSubtable.readTable(new LookupSubtableList<SubtableReader>(TypeHelper.toUInt32(TypeHelper.toInt64(getLength(), 10) + TypeHelper.toInt64(index, 8), 10)), reader, new SubtableReader());
    }
}
