/*
 * Wraps a BigEndianReader to supply the unsigned reads that CFF parsing needs, and builds CffIndex
 * objects that consume bytes from this same source, so the order of calls decides which bytes each
 * read sees.
 */
package com.belvovio.editor.internal.c.a.e.internal.fontregistry;

import com.belvovio.editor.internal.util.BigEndianReader;

public class DataReader {
    private final BigEndianReader source;

    public DataReader(BigEndianReader source) {
        this.source = source;
    }

    /**
     * Masks the signed byte so the result lies in 0 to 255.
     */
    public final short readUInt8() {
        return (short) (source.readByte() & 255);
    }

    public final int readUInt16() {
        return (int) source.readUInt16();
    }

    public final short readOffSize() {
        return (short) (source.readByte() & 255);
    }

    /**
     * Combines offSize bytes per offset, most significant first, shifting left 8 only between
     * bytes so the last byte is not shifted; for example offSize 2 with bytes 0x01 0x0A gives
     * 0x010A = 266.
     */
    public final int[] readOffsets(short offSize, int length) {
        int[] offsets = new int[length];

        // Each offset is offSize big-endian bytes; read them all at once
        // and combine the bytes of each offset into an integer.
        byte[] bOffsets = source.readBytes(offSize * length);

        for (int i = 0; i < length; i++) {
            for (int j = 0; j < offSize; j++) {
                offsets[i] |= (int) (bOffsets[i * offSize + j] & 255);
                if (offSize - j - 1 > 0) {
                    offsets[i] <<= 8;
                }
            }
        }

        return offsets;
    }

    public final BigEndianReader getSource() {
        return source;
    }

    /**
     * The new index starts reading at the source's current position and advances it past the whole
     * index.
     */
    public final CffIndex createIndex() {
        return new CffIndex(this);
    }
}
