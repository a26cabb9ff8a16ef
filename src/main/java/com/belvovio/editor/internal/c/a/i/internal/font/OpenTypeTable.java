/*
 * Base class for a lookup read from a layout table. load seeks to the lookup's offset and reads
 * its format, flags, subtable offset list and optional mark filtering set index, then passes the
 * offsets to the subclass's readEntries. loadTable is a shared helper that refuses a zero offset
 * and otherwise runs the table's own read. Subclasses also supply copy.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.errors5.FontLoadException;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

abstract class OpenTypeTable {
    protected long offset;
    /**
     * The first uint16 at the lookup's offset; the factory chooses the concrete lookup class by
     * this value.
     */
    protected int format;
    protected LookupFlags header;
    protected int extra;
    protected List<LookupSubtable> subtables = new List<LookupSubtable>();

    protected OpenTypeTable() {
    }

    public long getOffset() {
        return offset;
    }

    public int getFormat() {
        return format;
    }

    public LookupFlags getHeader() {
        return header;
    }

    /// <summary>
    /// Read only if header flag `UseMarkFilteringSet` is set, otherwise 65535.
    /// </summary>
    public int getExtra() {
        return extra;
    }

    /// <summary>
    /// Parsed subtables
    /// </summary>
    public List<LookupSubtable> getSubtables() {
        return subtables;
    }

    void load(long offset, BigEndianReader reader) {
        this.offset = TypeHelper.castToInt64(offset, 11);
        // The reader is moved to this lookup before anything is read, so load works from any
        // current reader position.
        reader.setPosition(TypeHelper.castToUInt32(this.offset, 10));
        this.format = reader.readUInt16();
        this.header = new LookupFlags(reader.readUInt16());
        List<Integer> offsets = LookupSubtable.readIntList(reader);
        // The mark filtering set index follows the subtable offsets, so it must be read after
        // readIntList and before readEntries moves the reader. When the flag is clear, 65535 is
        // stored instead.
        this.extra = this.header.isUseMarkFilteringSet() ? reader.readUInt16() : TypeHelper.castToUInt16(65535, 9);
        readEntries(offsets, reader);
    }

    abstract void readEntries(List<Integer> offsets, BigEndianReader reader);

    static <T extends LookupSubtable> T loadTable(T table, BigEndianReader reader) {
        // A zero offset is rejected with FontLoadException before the table reads anything.
        if (table.getOffset() == 0L)
            throw new FontLoadException("Trying to load table with zero offset");
        // Returns the same instance it was given, after read has filled it.
        table.read(reader);
        return table;
    }

    abstract OpenTypeTable copy();
}
