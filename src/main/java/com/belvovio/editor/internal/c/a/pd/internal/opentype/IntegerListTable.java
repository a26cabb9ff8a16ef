/*
 * Reads a flags word and a list of unsigned 16-bit values from a fixed layout at the table's
 * offset: a skipped uint16, the flags, a count, then count values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

class IntegerListTable extends NamedTable {
    private int flags;
    private GenericList<Integer> values;

    IntegerListTable(long offset, String name) {
        super(offset, name);
        values = new GenericList<Integer>();
    }

    public int getFlags() {
        return flags;
    }

    /**
     * Returns a new array on each call, so changing it does not alter the stored list.
     */
    public Integer[] getValues() {
        Integer[] buf = new Integer[values.size()];
        for (int i = 0; i < values.size(); i++)
            buf[i] = values.get_Item(i).intValue();
        return buf;
    }

    @Override
    void read(BinaryReader2 reader) {
        reader.seek(TypeHelper.toLong(offset, 10));
        reader.readUnsignedShortValue();
        flags = reader.readUnsignedShortValue();
        int length = reader.readUnsignedShortValue();
        // Capacity is set to the count before filling. A count of 3 reads 3 values, 6 bytes after
        // the 6-byte header, and a count of 0 leaves the list empty.
        values.setCapacity(TypeHelper.toInt(length, 8));
        for (int i = 0; i < TypeHelper.convertToInt(Integer.valueOf(length), 8); i++) {
            values.addItem(reader.readUnsignedShortValue());
        }
    }
}
