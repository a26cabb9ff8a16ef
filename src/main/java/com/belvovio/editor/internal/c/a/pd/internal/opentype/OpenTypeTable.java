/*
 * Base of the OpenType layout tables that sit at a byte offset within the font data. A table is
 * built with its absolute offset and then handed to loadTable, loadTableWithContext or
 * loadTableWithLookup. Each of these rejects a zero offset and calls the matching read variant.
 * The context and lookup variants throw NotSupportedException3 unless a subclass overrides them.
 * The static helpers read the count-prefixed offset arrays that the read methods of subclasses
 * share.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

abstract class OpenTypeTable {
    protected long offset;

    protected OpenTypeTable(long offset) {
        this.offset = TypeHelper.toUInt32(offset, 11);
    }

    /**
     * The offset is relative to baseOffset and is checked before the two are added, so only a zero
     * relative offset throws. Base 100 with offset 20 stores 120.
     */
    protected OpenTypeTable(long baseOffset, long offset) {
        if (offset == 0L) {
            throw new LayoutException("Trying to load table with zero offset");
        }

        this.offset = TypeHelper.toUInt32(baseOffset + offset, 11);
    }

    public long getOffset() {
        return this.offset;
    }

    abstract void read(BinaryReader2 binaryReader);

    void readWithContext(BinaryReader2 binaryReader, FontTable2 fontTable) {
        throw new NotSupportedException3();
    }

    void readWithLookup(BinaryReader2 binaryReader, RuleTable ruleTable) {
        throw new NotSupportedException3();
    }

    /**
     * Reads count records, each a 4-byte tag followed by a 16-bit unsigned offset, keyed by the
     * tag. The count comes from the caller, not from the stream.
     */
    static Dictionary2<String, Long> readNamedOffsets(int count, BinaryReader2 binaryReader) {
        Dictionary2<String, Long> offsets = new Dictionary2<String, Long>();
        for (int i = 0; i < count; ++i) {
            String code = binaryReader.readString(4);
            int offset = binaryReader.readUnsignedShortValue();
            offsets.addItem(code, TypeHelper.toLong(offset, 8));
        }
        return offsets;
    }

    /**
     * Reads a 16-bit unsigned count, then that many 16-bit unsigned values. A count of 0 reads
     * only the count and gives an empty list.
     */
    static GenericList<Integer> readIntList(BinaryReader2 binaryReader) {
        int count = binaryReader.readUnsignedShortValue();
        GenericList<Integer> offsets = new GenericList<Integer>(TypeHelper.toInt(count, 8));
        for (int i = 0; i < TypeHelper.toUInt16(count, 8); ++i) {
            offsets.addItem(binaryReader.readUnsignedShortValue());
        }
        return offsets;
    }

    /**
     * Each loader refuses a table whose stored offset is zero, then runs its read variant and
     * returns the same table, so the call can be used directly as a value.
     */
    static <T extends OpenTypeTable> T loadTableWithContext(T table, BinaryReader2 binaryReader, FontTable2 fontTable) {
        if (TypeHelper.toUInt32(table.getOffset(), 10) == 0L) {
            throw new LayoutException("Trying to load table with zero offset");
        }

        table.readWithContext(binaryReader, fontTable);
        return table;
    }

    static <T extends OpenTypeTable> T loadTableWithLookup(T table, BinaryReader2 binaryReader, RuleTable ruleTable) {
        if (TypeHelper.toUInt32(table.getOffset(), 10) == 0L) {
            throw new LayoutException("Trying to load table with zero offset");
        }

        table.readWithLookup(binaryReader, ruleTable);
        return table;
    }

    static <T extends OpenTypeTable> T loadTable(T table, BinaryReader2 binaryReader) {
        if (TypeHelper.toUInt32(table.getOffset(), 10) == 0L) {
            throw new LayoutException("Trying to load table with zero offset");
        }

        table.read(binaryReader);
        return table;
    }

    /**
     * Uses neither the reader nor RuleTableType and always returns a new empty list.
     */
    static <SetType, RuleTableType extends OpenTypeTable> GenericList<SetType> createEmptyList(
            BinaryReader2 binaryReader) {
        return new GenericList<SetType>();
    }
}
