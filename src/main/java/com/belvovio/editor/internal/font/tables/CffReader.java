/*
 * Wraps a BigEndianReader to decode unsigned CFF primitives and to build CffIndex objects, all of
 * which advance the same shared stream.
 */
package com.belvovio.editor.internal.font.tables;

import com.belvovio.editor.internal.util.BigEndianReader;

public class CffReader {
    private final BigEndianReader stream;

    public CffReader(BigEndianReader stream) {
        this.stream = stream;
    }

    public final short readHdrSize() {
        return (short) (stream.readByte() & 0xff);
    }

    public final int readCount() {
        return stream.readUInt16();
    }

    public final short readOffSize() {
        return (short) (stream.readByte() & 0xff);
    }

    /**
     * Builds each offset big-endian from offSize bytes, shifting left after every byte except the
     * last; the bytes 0x01 0x02 with offSize 2 give 0x0102, which is 258.
     */
    public final int[] readOffsets(short offSize, int count) {
        int[] result = new int[count];
        byte[] bytes = stream.readBytes(offSize * count);

        for (int i = 0; i < count; i++) {
            for (int j = 0; j < offSize; j++) {
                result[i] |= (int) bytes[i * offSize + j] & 0xff;

                if (offSize - j - 1 > 0) {
                    result[i] <<= 8;
                }
            }
        }

        return result;
    }

    public final BigEndianReader getStream() {
        return stream;
    }

    public final CffIndex readIndex() {
        return new CffIndex(this);
    }
}
