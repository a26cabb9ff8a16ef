/*
 * Holds a record of type 1042 whose body is a list of unsigned 32-bit values kept in longs, four
 * bytes each.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

import java.util.Arrays;

class LongArrayRecord extends Record {
    LongArrayRecord() {
        getHeader().setRecordType(1042);
        getHeader().setInstance((short) 0);
    }

    @Override
    public int getRecordSize() {
        return values.length * 4;
    }

    long[] values;

    @Override
    protected void readData(BinaryReader2 reader) {
        int count = getHeader().getLength() / 4;
        // Capacity starts at no more than 1024 and doubles up to count, so values ends exactly
        // count long; 3000 grows 1024, 2048, 3000. A huge header length does not allocate at once.
        long[] buffer = new long[Math.min(count, 1024)];
        for (int i = 0; i < count; i++) {
            if (i == buffer.length) {
                buffer = Arrays.copyOf(buffer, (int) Math.min((long) count, (long) buffer.length * 2));
            }
            buffer[i] = reader.readUInt32();
        }
        values = buffer;
    }

    @Override
    public void writeData(BinaryWriter writer) {
        for (int i = 0; i < values.length; i++) {
            writer.writeUInt32(values[i] & 0xFFFFFFFFL);
        }
    }
}
