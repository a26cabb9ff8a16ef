/*
 * Represents the GPOS layout table. The header parsing comes from OpenTypeLayoutTable, and this
 * class supplies only the lookup-list step. parseLookupList turns the header's relative offset
 * into an absolute one and keeps the loaded list of LookupListEntry records for getLookupList.
 * That list stays null until parsing reaches this step.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Class that represents "GPOS" (Glyph positioning table)
 */
public class GposTable extends OpenTypeLayoutTable
{
    static final String TAG = "GPOS";
    /**
     * lower case variant of tag "GPOS"
     */
    static final String TAG_LOWER = "gpos";

    private GenericRecordTable<LookupListEntry> lookupList;

    GposTable(FontTableSource tableSource, EditableFont font)
    {
        super(tableSource, font);
    }

    GposTable(FontProgram2 fontProgram, long dataOffset, long lenght, long startOffset)
    {
        super(fontProgram, dataOffset, lenght, startOffset);
    }

    public static String getTag()
    {
        return TAG;
    }

    public GenericRecordTable<LookupListEntry> getLookupList()
    {
        return lookupList;
    }

    @Override
    void parseLookupList(int offset, BinaryReader2 reader)
    {
        // The offset is relative to the table start; for example, table offset 1000 plus offset 10
        // loads the list from 1010.
        this.lookupList = OpenTypeTable.loadTable(new GenericRecordTable(TypeHelper.fromValue(Long.valueOf(TypeHelper.toLong(Long.valueOf(this.getTableOffset()), 10) + TypeHelper.toLong(Integer.valueOf(offset), 8)), 10)), reader, new LookupListEntry());
    }
}
