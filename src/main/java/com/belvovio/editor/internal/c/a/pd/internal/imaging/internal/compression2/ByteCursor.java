/*
 * Reads and writes values at a moving offset in a byte array, so consecutive calls lay data end to
 * end; Dxt1Codec shares one cursor across all blocks of an image.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.compression2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;

public class ByteCursor {
    private final byte[] data;
    /**
     * Starts at 0 and only grows; each call advances it by the bytes it read or wrote.
     */
    private int position;

    public ByteCursor(byte[] data) {
        if (data == null) {
            throw new ArgumentNullException("data");
        }
        this.data = data;
    }

    public final int readUInt16() {
        int uInt16 = BitConverter2.toUInt16(this.data, this.position);
        this.position += 2;
        return uInt16;
    }

    public final int readInt32() {
        int int32Raw = BitConverter2.toInt32Raw(this.data, this.position);
        this.position += 4;
        return int32Raw;
    }

    public final void writeInt(int value) {
        write(BitConverter2.getBytes(value));
    }

    public final void writeIntRaw(int value) {
        write(BitConverter2.getBytesRaw(value));
    }

    private void write(byte[] bytes) {
        // System.arraycopy throws IndexOutOfBoundsException when the bytes overrun the array, and
        // position is then left unchanged.
        System.arraycopy(bytes, 0, this.data, this.position, bytes.length);
        this.position += bytes.length;
    }
}
