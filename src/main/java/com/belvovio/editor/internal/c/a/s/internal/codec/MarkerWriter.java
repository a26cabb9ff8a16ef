/*
 * Writes output bytes to a seekable stream: writeByte forwards to the inherited writeByte5, and
 * writeUInt16 emits 16-bit values high byte first.
 */
package com.belvovio.editor.internal.c.a.s.internal.codec;

import com.belvovio.editor.internal.pixels3.StreamContainer2;
import com.belvovio.editor.internal.io2.SeekableStream;

public class MarkerWriter extends StreamContainer2 {
    public MarkerWriter(SeekableStream stream) {
        super(stream);
    }

    public MarkerWriter(SeekableStream stream, boolean isWritable) {
        super(stream, isWritable);
    }

    public final void writeByte(byte value) {
        writeByte5(value);
    }

    /**
     * Checks for disposal first, then keeps only the low 16 bits, high byte first: 0x12345 is
     * written as 0x23, 0x45.
     */
    public final void writeUInt16(int value) {
        checkNotDisposed();
        getBaseStream().writeByte((byte) ((value & 0xFFFF) >> 8));
        getBaseStream().writeByte((byte) (((value & 0xFFFF) & 255)));
    }
}
