/*
 * Builds a fixed 16-byte record of type 2188 with preset leading bytes and the object type in
 * bytes 2 and 3.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

class BinaryHeaderRecord extends RecordBase2
{
    BinaryHeaderRecord(final int objectType, final boolean isOle) {
        this.setType(2188);
        this.setLengthInt(16);
        this.data = new byte[this.getLength()];
        this.data[0] = -116;
        this.data[1] = 8;
        System.arraycopy(ByteConverter2.getBytes(objectType), 0, this.data, 2, 2);
        // Byte 12 becomes 1 only for non-OLE objects; otherwise it keeps Java's default zero.
        if (!isOle) {
            this.data[12] = 1;
        }
    }
}
