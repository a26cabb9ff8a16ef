/*
 * Reads a base array: a count that must match the base count handed in by the caller, then a grid
 * of 16-bit anchor offsets with one row per base and one column per class. One BaseRecord is built
 * from each row. All offsets are read before any record is built, because each AnchorTable read
 * seeks the shared reader to its own position. Records are then reached by base index through
 * getBaseRecord.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.errors4.UnsupportedFormatException;
import com.belvovio.editor.internal.c.a.s.internal.errors5.FontLoadException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class BaseArrayTable extends LookupSubtable {
    private int baseCount;
    private int classCount;
    private List<BaseRecord> baseRecords = new List<BaseRecord>();

    BaseArrayTable(long offset, int baseCount, int classCount)
    {
        super(offset);
        this.baseCount = baseCount;
        this.classCount = classCount;
    }

    public int getBaseCount() { return baseCount; }

    public BaseRecord getBaseRecord(int index)
    {
        return baseRecords.get_Item(index);
    }

    void read(BigEndianReader reader)
    {
        reader.setPosition(TypeHelper.castToInt64(offset, 10));

        int count = TypeHelper.castToInt32(reader.readUInt16(), 8);
        // A mismatch throws FontLoadException before any offset is read.
        if (count != baseCount)
            throw new FontLoadException(StringHelper.format(
                    StringHelper.join(new String[]{"incorrect format of BaseArray table, BaseCount = {0}",
                            "differs from BaseCoverage count = {1} but must be the same"} ),
                    new Object[]{TypeHelper.boxInt32(count ),
                    TypeHelper.boxInt32(baseCount )} ) );
        List<List<Integer>> anchorOffsetArrays = new List<List<Integer>>();
        for (int i = 0; i < count; i++)
        {
            List<Integer> offsets = new List<Integer>();
            // With 2 bases and 3 classes this reads 6 offsets, row by row. Any zero offset throws
            // UnsupportedFormatException; the message reports the table field, because the loop
            // variable named offset hides it here.
            for (int index = 0; index < classCount; index++)
            {
                int offset = reader.readUInt16();
                offsets.addItem(offset);
                if (TypeHelper.castToUInt16(offset, 8) == 0)
                    throw new UnsupportedFormatException(
                            StringHelper.format( "Zero Anchor table offset in BaseArray Table(offset={0})",
                            new Object[]{TypeHelper.boxInt64(this.offset)}));
            }
            anchorOffsetArrays.addItem(offsets);
        }
        for (int i = 0; i < count; i++)
        {
            // Here offset is the table field again, so each record resolves its anchor offsets
            // against the start of this base array.
            baseRecords.addItem(new BaseRecord(TypeHelper.castToInt64(offset, 10), classCount, anchorOffsetArrays.get_Item(i), reader));
        }
    }
}
