/*
 * Wraps a stream in a BinaryReader2 and reverses the bytes of each multi-byte integer it reads
 * through ByteSwap. Single bytes and byte arrays pass straight through. The unsigned and char
 * reads draw on the same source, so every call advances one shared stream position in call order.
 */
package com.belvovio.editor.internal.util;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

/**
 * Reads primitive big endian data types.
 */
public class BigEndianReader {
    private BinaryReader2 source;

    private BigEndianReader() {
    }

    public BigEndianReader(final Stream stream) {
        this.source = new BinaryReader2(stream);
    }

    public final Stream getStream() {
        return this.source.getStream();
    }

    public final int readInt32() {
        return ByteSwap.swapInt32(this.source.readInt32());
    }

    public final long readInt64() {
        return ByteSwap.swapInt64(this.source.readInt64());
    }

    public final short readInt16() {
        return ByteSwap.swapInt16(this.source.readInt16());
    }

    public final int readUInt16() {
        return ByteSwap.swapUInt16(this.source.readUInt16());
    }

    /** An unsigned 32-bit value, 0 to 4294967295. */
    public final long readUInt32() {
        // Widens the signed result without sign extension, so an int of -1 (bytes FF FF FF FF)
        // gives 4294967295.
        return readInt32() & 0xFFFFFFFFL;
    }

    public final byte readByte() {
        return this.source.readByte();
    }

    public final byte[] readBytes(final int count) {
        return this.source.readBytes(count);
    }

    public final char[] readChars(final int count) {
        final char[] chars = new char[count];
        for (int i = 0; i < chars.length; i++) {
            // Masking with 0xff keeps values 0 to 255, so byte 0xE9 becomes U+00E9 instead of a
            // sign-extended U+FFE9.
            chars[i] = (char) (this.source.readByte() & 0xff);
        }
        return chars;
    }
}
