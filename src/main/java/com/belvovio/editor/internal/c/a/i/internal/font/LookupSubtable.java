/*
 * Provides the base for lookup subtables: each holds an absolute offset, kept in the unsigned
 * 32-bit range, and an optional format. It also has static helpers that read counted lists and tag
 * dictionaries through a BigEndianReader. The readTable helpers check the offset, then hand off to
 * the subclass's read or readWithContext. Subclasses must implement read, and a context read
 * throws unless it is overridden.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.errors5.FontLoadException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

abstract class LookupSubtable
{
    /**
     * Consumes nothing from the reader and returns a fresh empty list.
     */
    static  <SetType, RuleTableType extends LookupSubtable> List<SetType> readEmptyList(BigEndianReader reader)
    {
        return new List<SetType>();
    }

    protected long offset;

    protected LookupSubtable(long offset)
    {
        this.offset = TypeHelper.castToUInt32(offset, 11);
    }

    /**
     * The offset is relative to baseOffset, so base 100 and offset 20 give 120; a relative offset
     * of zero throws.
     */
    protected LookupSubtable(long baseOffset, long offset)
    {
        if (offset == 0)
            throw new FontLoadException("Trying to load table with zero offset");
        this.offset = TypeHelper.castToUInt32((baseOffset + offset), 11);
    }

    public long getOffset() { return offset; }

    /**
     * The subtable format the reader found at the start of the subtable (0 for the tables that carry none).
     */
    private int format;

    /**
     * A lookup subtable at the offset, of the format the reader has already read there.
     */
    protected LookupSubtable(long offset, int format)
    {
        // Delegating to the one-argument constructor applies the same unsigned 32-bit cast to the
        // offset.
        this(offset);
        this.format = format;
    }

    public int getFormat() { return format; }

    abstract void read(BigEndianReader reader);

    void readWithContext(BigEndianReader reader, OpenTypeTable context)
    {
        throw new NotImplementedException();
    }

    void readWithContext(BigEndianReader reader, RuleTable ruleTable) {
        throw new NotImplementedException();
    }

    static Dictionary<String, Long> readDictionary(int count, BigEndianReader reader)
    {
        Dictionary<String, Long> dictionary = new Dictionary<String, Long>();
        // Each entry takes six bytes: a four-character tag as the key, then an unsigned 16-bit
        // value.
        for (int i = 0; i < count; i++)
        {
                String key = reader.readString(4);
                long value = TypeHelper.castToInt64(reader.readUInt16(), 8);
                dictionary.addItem(key, value);
        }
        return dictionary;
    }

    static List<Integer> readIntList(BigEndianReader reader)
    {
        // Reads an unsigned 16-bit count, then that many unsigned 16-bit values, so a count of 0
        // yields an empty list.
        int count = reader.readUInt16();
        List<Integer> list = new List<Integer>(TypeHelper.castToInt32(count, 8));
        for (int i = 0; i < TypeHelper.castToUInt16(count, 8); i++)
        {
            list.addItem(reader.readUInt16());
        }
        return list;
    }

    static <T extends LookupSubtable> T readTable(T table, BigEndianReader reader, OpenTypeTable openTypeTable)
    {
        // Checks the stored absolute offset, so a table built at offset 0 with the one-argument
        // constructor fails here rather than at construction.
        if (TypeHelper.castToUInt32(table.getOffset(), 10) == 0)
            throw new FontLoadException("Trying to load table with zero offset");
        table.readWithContext(reader, openTypeTable);
        return table;
    }

    static <T extends LookupSubtable> T readTable(T table, BigEndianReader reader, RuleTable context)
    {
        if (TypeHelper.castToUInt32(table.getOffset(), 10) == 0)
            throw new FontLoadException("Trying to load table with zero offset");
        table.readWithContext(reader, context);
        return table;
    }

    static <T extends LookupSubtable> T readTable(T table, BigEndianReader reader)
    {
        if (TypeHelper.castToUInt32(table.getOffset(), 10) == 0)
            throw new FontLoadException("Trying to load table with zero offset");
        table.read(reader);
        return table;
    }
}
