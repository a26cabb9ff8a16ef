/*
 * Wraps a caller-owned byte array with one cursor that starts at zero and moves forward by the
 * size of every read or write, so reads and writes share the same position while ByteConverter2
 * packs and unpacks the values.
 */
package com.belvovio.editor.internal.c.a.i.internal.dxt1;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;

public class ByteStream {
    /**
     * Writes land directly in this array, so the caller sees the encoded bytes in the array it
     * passed in.
     */
    private final byte[] data;
    private int position;

    public ByteStream(byte[] data) {
        if (data == null) throw new ArgumentNullException("data");
        this.data = data;
    }

    public final int readUInt16() {
        int num = ByteConverter2.readUInt16(data, position);
        position += 2;
        return num;
    }

    public final int readInt32() {
        int num = ByteConverter2.readInt32Raw(data, position);
        position += 4;
        return num;
    }

    public final void writeUInt16(int value) {
        byte[] bytes = ByteConverter2.getBytesFromUInt16(value);
        writeBytes(bytes);
    }

    public final void writeInt32(int value) {
        byte[] bytes = ByteConverter2.getBytesFromInt32(value);
        writeBytes(bytes);
    }

    /**
     * An overrun makes System.arraycopy throw an IndexOutOfBoundsException before the cursor
     * moves.
     */
    private void writeBytes(byte[] bytes) {
        System.arraycopy(bytes, 0, data, position, bytes.length);
        position += bytes.length;
    }
}
