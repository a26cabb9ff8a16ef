/*
 * Builds a fixed 20-byte record. The constructor allocates the buffer and stamps two leading
 * bytes, and fillRecord then writes two bytes of rows at offset 14 and four bytes of recordCount
 * at offset 16.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

class BiffRecordWriter extends RecordBase2 {
    BiffRecordWriter() {
        setType(2172);
        setLengthInt(20);

        data = new byte[getLength()];
    }

    void fillRecord(int rows, long recordCount) {
        data[0] = (byte) 124;
        data[1] = (byte) 8;

        System.arraycopy(ByteConverter2.getBytes(rows), 0, data, 14,
                2);

        System.arraycopy(ByteConverter2.getBytes(
                recordCount), 0, data, 16, 4);
    }
}
