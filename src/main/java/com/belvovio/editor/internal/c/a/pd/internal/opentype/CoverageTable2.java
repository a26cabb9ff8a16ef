/*
 * Reads a 16-bit format number at the table's offset, then a list of integers through readIntList.
 * getValue and getValues serve that list. getValues returns a new array, so changing it leaves the
 * stored list as it is.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

class CoverageTable2 extends NamedTable {
    private GenericList<Integer> values = new GenericList<Integer>();

    private int format;
    private long savedOffset;

    CoverageTable2(long offset, String tableName) {
        super(offset, tableName);
    }

    /**
     * Gets the number of items in the array.
     */
    public int getCount() {
        return TypeHelper.toUInt16(Integer.valueOf(values.size()), 9);
    }

    public int getValue(int index) {
        return values.get_Item(index).intValue();
    }

    /**
     * Returns the array of values.
     */
    public int[] getValues() {
        int[] result = new int[values.size()];
        for (int i = 0; i < values.size(); i++) {
            result[i] = values.get_Item(i).intValue();
        }

        return result;
    }

    /**
     * savedOffset is held apart from the inherited offset that read seeks to, and only setOffset
     * changes it.
     */
    public long getOffset() {
        return savedOffset;
    }

    void setOffset(long offset) {
        this.savedOffset = offset;
    }

    @Override
    void read(BinaryReader2 reader) {
        reader.seek(TypeHelper.toUInt32(Long.valueOf(super.offset), 10));
        format = reader.readUnsignedShortValue();
        // Each read puts a new list in place of the old one, so values never carry over between
        // reads.
        values = readIntList(reader);
    }
}
