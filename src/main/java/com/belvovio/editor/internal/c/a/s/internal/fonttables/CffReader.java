/*
 * Reads CFF primitives from a FontReader, and each call consumes bytes from the current position.
 * readIndex hands this reader to CffIndex, which calls readCount, readOffSize, readOffsets and
 * getStream in that order.
 */
package com.belvovio.editor.internal.c.a.s.internal.fonttables;

import com.belvovio.editor.internal.text2.FontReader;

public class CffReader {
    private final FontReader stream;

    public CffReader(FontReader stream) {
        this.stream = stream;
    }

    public final short readByte() {
        return (short)(stream.readByte() & 0xff);
    }

    public final int readCount() {
        return stream.readUInt16();
    }

    public final short readOffSize() {
        return (short)(stream.readByte() & 0xff);
    }

    public final int[] readOffsets(short offSize, int count) {
        int[] offsets = new int[count];
        byte[] data = stream.readBytes(offSize * count);

        for (int i = 0; i < count; i++)
            for (int j = 0; j < offSize; j++) {
                offsets[i] |= data[i * offSize + j] & 0xFF;
                // Shifts after every byte except the last, so offsets are assembled big-endian;
                // for offSize 2, bytes 0x01 0x2C give 0x012C, which is 300.
                if (offSize - j - 1 > 0)
                    offsets[i] <<= 8;
            }

        return offsets;
    }

    public final FontReader getStream() {
        return stream;
    }

    public final CffIndex readIndex() {
        return new CffIndex(this);
    }
}
