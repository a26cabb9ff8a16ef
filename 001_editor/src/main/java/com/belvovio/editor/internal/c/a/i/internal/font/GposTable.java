/*
 * Reads the GPOS positioning table: LayoutTable.parseHeader parses the shared header and then
 * calls readLookupList, which fills lookups, so getLookups returns null until a parse has reached
 * the lookup list.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * GPOS glyph positioning table.
 */
class GposTable extends LayoutTable
{
    static final String TAG = "GPOS";
    static final String LOWERCASE_TAG = "gpos";
    private LookupSubtableList<LookupSubtableReader> lookups;

    GposTable(FontFile fontFile, TrueTypeFont2 ttf)
    {
        super(fontFile, ttf);
    }

    GposTable(TableContext fontFile, long offset, long length, long checkSum)
    {
        super(fontFile, offset, length, checkSum);
    }

    public static String getTag()
    {
        return "GPOS";
    }

    public LookupSubtableList<LookupSubtableReader> getLookups()
    {
        return lookups;
    }

    @Override
    void readLookupList(int lookupListOffset, BigEndianReader reader)
    {
        // The lookup list starts lookupListOffset bytes past the value getLength() returns; e.g.
        // 1000 and 20 give 1020, and each lookup's subtables are loaded through a
        // LookupSubtableReader.
        lookups = LookupSubtable.readTable(new LookupSubtableList(TypeHelper.toUInt32(TypeHelper.toInt64(getLength(), 10)
                + TypeHelper.toInt64(lookupListOffset, 8), 10)), reader, new LookupSubtableReader());
    }
}
