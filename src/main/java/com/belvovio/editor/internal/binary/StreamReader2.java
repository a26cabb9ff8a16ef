/*
 * Wraps a BinaryReader2 over a Stream. Integer reads pass through ByteOrderUtil, so their bytes
 * come out in the reverse order of what the inner reader produces. Floats and chars are decoded
 * from raw bytes by ByteConverter2 without a swap. Every call advances the same underlying stream.
 */
package com.belvovio.editor.internal.binary;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.core.FlagAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Wraps a binary reader and reverses the byte order of the integers it reads
 */
public class StreamReader2 {
    private BinaryReader2 reader;

    private StreamReader2() {

    }

    public StreamReader2(Stream stream) {
        this.reader = new BinaryReader2(stream);
    }

    public Stream getStream() {
        return this.reader.getBaseStream();
    }

    public int readInt() {
        return ByteOrderUtil.swapInt32(this.reader.readInt32());
    }

    @FlagAttribute(enabled = false)
    public long readLong() {
        // Consumes eight bytes, but swapInt64 keeps only the low four, reversed, so the result
        // fits in 32 unsigned bits.
        return ByteOrderUtil.swapInt64(this.reader.readInt64());
    }

    public short readShort() {
        return ByteOrderUtil.swapInt16(this.reader.readInt16());
    }

    @FlagAttribute(enabled = false)
    public int readUInt() {
        // Reads 16 bits and swaps their two bytes; the result always lies between 0 and 65535.
        return ByteOrderUtil.swapUInt16(this.reader.readUInt16());
    }

    /**
     * {@summary Reads a float from four raw bytes.}
     */
    public float readFloat() {
        // The four bytes go to ByteConverter2 as read, with no byte-order swap, unlike readInt.
        byte[] bytes = readBytes(4);

        return ByteConverter2.toSingle(bytes, 0);
    }

    public boolean readBoolean() {
        return this.reader.readBoolean();
    }

    public char readChar() {
        byte[] bytes = readBytes(2);

        return ByteConverter2.toChar(bytes, 0);
    }

    public char[] readChars(int count) {
        return this.reader.readChars(count);
    }

    /**
     * {@summary Reads a raw byte.}
     */
    public byte readByte() {
        return this.reader.readByte();
    }

    public byte[] readBytes(int i) {
        return this.reader.readBytes(i);
    }

    /**
     * {@summary Reads a raw signed byte.}
     */
    @FlagAttribute(enabled = false)
    public byte readSignedByte() {
        return this.reader.readSByte();
    }

    public int readInto(byte[] dest, int offset, int count) {
        return this.reader.read(dest, offset, count);
    }

    /**
     * Reads count single-byte characters, each byte taken as an unsigned character code
     */
    public char[] readAsciiChars(int count) {
        char[] chars = new char[count];
        // Masks each byte with 0xff, so 0xE9 becomes U+00E9 rather than a sign-extended value. A
        // count of 0 returns an empty array.
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (this.readByte() & 0xff);
        }

        return chars;
    }
}
