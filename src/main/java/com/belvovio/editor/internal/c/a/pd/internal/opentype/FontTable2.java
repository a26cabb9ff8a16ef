/*
 * Base for tables read as a header followed by sub-tables. read stores the offset, seeks there and
 * reads, in order, the length, the lookup flags, the list of sub-table offsets and, only when the
 * mark filtering set flag is on, one more unsigned short. It then passes the offsets to the
 * subclass's readEntries. readTable loads one sub-table and rejects a zero offset with
 * LayoutException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

abstract class FontTable2
{
    protected long offset;
    protected int length;
    protected LookupFlags format;
    protected int numGlyphs;

    protected FontTable2()
    {
        // Created here so readEntries can add to it.
        this.subTables = new GenericList<LookupSubtable>();
    }

    public long getOffset()
    {
        return this.offset;
    }

    public int getLength()
    {
        return this.length;
    }

    public LookupFlags getFormat()
    {
        return this.format;
    }

    public int getNumGlyphs()
    {
        return this.numGlyphs;
    }

    protected GenericList<LookupSubtable> subTables;

    public GenericList<LookupSubtable> getSubTables()
    {
        return this.subTables;
    }

    void read(long tableOffset, BinaryReader2 reader)
    {
        this.offset = TypeHelper.castToLong(tableOffset, 11);
        reader.seek(TypeHelper.toUnsignedLong(this.offset, 10));

        this.length = reader.readUnsignedShortValue();
        this.format = new LookupFlags(reader.readUnsignedShortValue());

        GenericList<Integer> subTablesOffsets = OpenTypeTable.readIntList(reader);

        // Without the flag the stream has no extra field, and numGlyphs holds 0xffff (65535)
        // instead.
        this.numGlyphs = this.format.isUseMarkFilteringSet() ? reader.readUnsignedShortValue() : TypeHelper.castToInt(0xffff, 9);

        // Called last, after every header field is consumed, so the subclass receives the complete
        // offset list.
        readEntries(subTablesOffsets, reader);
    }

    abstract void readEntries(GenericList<Integer> offsets, BinaryReader2 reader);

    static <T extends LookupSubtable> T readTable(T table, BinaryReader2 reader)
    {
        // A zero offset is refused before any read, so a sub-table with no recorded position is
        // never loaded.
        if (table.getOffset() == 0L)
        {
            throw new LayoutException("Trying to load table with zero offset");
        }

        table.read(reader);

        return table;
    }

    abstract FontTable2 newInstance();
}
