package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;

import java.util.Arrays;

/**
 * Represents an indexed character mapping format.
 */
public class IndexedTable2 extends CharMapping {
    private long startIndex;
    private long valueCount;
    private int[] values;

    public IndexedTable2(int platformId, int encodingId, ObjectStore store) {
        super(platformId, encodingId, store);
    }

    @Override
    public void read(FontDataReader reader) {
        // Two header values that this table does not use.
        reader.readUInt32();
        reader.readUInt32();

        startIndex = reader.readUInt32();
        valueCount = reader.readUInt32();
        // The count is read as unsigned. Counts above Integer.MAX_VALUE cannot size an array.
        long count = valueCount & 0xffffffffL;
        if (count > Integer.MAX_VALUE) {
            throw new IndexOutOfRangeException();
        }

        // Grow the array while reading so that its size follows the data actually present.
        int[] buffer = new int[(int) Math.min(count, 1024L)];
        for (int i = 0; i < count; i++) {
            if (i == buffer.length) {
                // Capacity doubles but never goes past count. With count 3000 it goes 1024, 2048,
                // 3000.
                buffer = Arrays.copyOf(buffer, (int) Math.min(count, (long) buffer.length * 2L));
            }
            buffer[i] = reader.readUInt16();
        }
        values = buffer;

        // The base read runs only after all values have been consumed.
        super.read(reader);
    }

    /**
     * @return  the mapped value, or 0 if the code is outside
     *          the range of this table.
     */
    @Override
    public int lookup(int code) {
        // The range is startIndex inclusive to startIndex + valueCount exclusive. For example,
        // start 32 with count 3 maps codes 32 to 34.
        if ((code >= (startIndex & 0xffffffffL)) && (code < ((((startIndex & 0xffffffffL) + (valueCount & 0xffffffffL)) & 0xffffffffL)))) {
            // Values are returned as unsigned 16-bit, from 0 to 65535.
            return (values[(int) (((code - (startIndex & 0xffffffffL)) & 0xffffffffL))] & 0xffff);
        }

        return 0; //No value.
    }
}
