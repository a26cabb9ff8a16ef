/*
 * Reads an array of base records from a positioning table, one row of anchor offsets per base
 * glyph and one offset per mark class. The count stored in the data must equal the base count
 * given to the constructor. The whole offset grid is read first, and then one BaseRecord is built
 * per row from the same reader.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.exceptions.FormatException2;

class BaseArray extends OpenTypeTable {
    /**
     * Expected number of rows, given at construction; read rejects data whose stored count differs
     * from it.
     */
    private int baseCount;
    /**
     * Number of anchor offsets read for each row.
     */
    private int classCount;
    private GenericList<BaseRecord> baseRecords = new GenericList<BaseRecord>();

    BaseArray(long offset, int baseCount, int classCount) {
        super(offset);

        this.baseCount = baseCount;
        this.classCount = classCount;
    }

    public int getBaseCount() {
        return this.baseCount;
    }

    /**
     * Records exist only after read has run, so valid indexes are 0 to the row count minus one.
     */
    public BaseRecord getBaseRecord(int i) {
        return baseRecords.get_Item(i);
    }

    @Override
    void read(BinaryReader2 binaryReader) {
        binaryReader.seek(TypeHelper.toLong(offset, 10));

        int count = TypeHelper.toInt(binaryReader.readUnsignedShortValue(), 8);
        // A mismatch throws LayoutException with both counts in the message, before any offset is
        // read.
        if (count != baseCount)
            throw new LayoutException(StringExtensions.format(StringExtensions.join(new String[] {
                            "incorrect format of BaseArray table, BaseCount = {0}" ,
                            "differs from BaseCoverage count = {1} but must be the same"}),
                    new Object[] { Int32Helper.toText(count), Int32Helper.toText(baseCount) }));
        // read offsets
        GenericList<GenericList<Integer>> anchorOffsetsInfo = new GenericList<GenericList<Integer>>();
        GenericList<Integer> offsets;

        // With a count of 2 and a classCount of 3, this loop reads 6 unsigned 16-bit values, which
        // is 12 bytes, in row order.
        for (int i = 0; i < count; ++i) {
            offsets = new GenericList<Integer>();

            for (int j = 0; j < classCount; ++j) {
                int anchorOffset = binaryReader.readUnsignedShortValue();
                offsets.addItem(anchorOffset);

                // A zero anchor offset anywhere in the grid aborts the read with FormatException2,
                // naming this table's offset.
                if (TypeHelper.toUInt16(anchorOffset, 8) == 0) {
                    throw new FormatException2(StringExtensions
                            .format("Zero Anchor table offset in BaseArray Table(offset={0})",
                                    new Object[] { Long.toString(offset) }));
                }
            }
            anchorOffsetsInfo.addItem(offsets);
        }

        // create anchor tables
        for (int i = 0; i < count; ++i) {
            // Each record gets this table's offset as its base, together with the class count, its
            // row of offsets and the reader.
            baseRecords.addItem(new BaseRecord(TypeHelper.toLong(offset, 10), classCount,
                    anchorOffsetsInfo.get_Item(i), binaryReader));
        }
    }
}
