/*
 * Reads binary values from a stream through BinaryReader2, reversing the byte order of every 16-,
 * 32- and 64-bit read, and offers bulk helpers that turn raw integers into scaled floats. The
 * constructor rewinds the stream to 0, and the position accessors let callers jump to absolute
 * offsets in that same stream.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.io.streams.Stream2;

public class ProfileReader {
    private final BinaryReader2 stream;

    public ProfileReader(Stream2 stream) {
        stream.setPosition(0);
        this.stream = new BinaryReader2(stream);
    }

    public byte readByte() {
        return this.stream.readByte();
    }

    public int readUInt16() {
        return swapInt16(this.stream.readUInt16());
    }

    public long readUInt32() {
        return swapInt32(this.stream.readUInt32());
    }

    public long readUInt64() {
        return swapInt64(this.stream.readUInt64());
    }

    public byte[] readBytes(int length) {
        return this.stream.readByteArray(length);
    }

    public float[] readNormalizedBytes(int count) {
        float[] bytes = new float[count];
        for (int i = 0; i < count; i++) {
            // Scales 0..255 to 0..1, e.g. 0x80 gives 128 / 255, about 0.502.
            bytes[i] = (readByte() & 0xFF) / 255f;
        }

        return bytes;
    }

    public float[] readNormalizedUInt16s(int count) {
        float[] uint16s = new float[count];
        for (int i = 0; i < count; i++) {
            // 65535 maps to exactly 1.0 and 0 to 0.0.
            uint16s[i] = (readUInt16() & 0xFFFF) / 65535f;
        }

        return uint16s;
    }

    public float[] readFixed16s(int count) {
        float[] fixed16s = new float[count];
        for (int i = 0; i < count; i++) {
            // The int cast makes the value signed 16.16 fixed point: 0xFFFF8000 gives -32768 /
            // 65536 = -0.5.
            fixed16s[i] = ((int) this.readUInt32()) / 65536f;
        }

        return fixed16s;
    }

    public long[] readUInt32s(int length) {
        long[] items = new long[length];
        for (int i = 0; i < length; i++) {
            items[i] = readUInt32();
        }

        return items;
    }

    public void flush() {
        // Closes the wrapped reader rather than flushing anything.
        this.stream.close();
    }

    // Byte-order swaps that turn the underlying reader's values into big-endian ones.
    private static int swapInt16(int value) {
        // Example: 0x1234 becomes 0x3412; the masks drop any bits above 16.
        return (((value) & 0xff) << 8) | ((value >> 8) & 0xff);
    }

    private static long swapInt32(long value) {
        // 0x12345678 becomes 0x78563412, and because every term is masked the result always lies
        // in 0..0xFFFFFFFF as a non-negative long.
        return (((value >> 24) & 0xff)) | ((value >> 8) & 0xff00) | ((value << 8) & 0xff0000) | (((value) & 0xff) << 24);
    }

    private static long swapInt64(long v) {
        return (((v >> 56) & 0xff)) | ((v >> 40) & 0xff00)
                | ((v >> 24) & 0xff0000) | ((v >> 8) & 0xff000000L)
                | ((v << 8) & 0xff00000000L) | ((v << 24) & 0xff0000000000L)
                | ((v << 40) & 0xff000000000000L)
                | (((v) & 0xff) << 56);
    }

    /**
     * Both accessors act on the underlying stream directly, bypassing the binary reader;
     * IccProfile uses the setter to jump to tag offsets.
     */
    public long getPosition11() {
        return stream.getStream().getPosition();
    }

    public void setPosition11(long value) {
        stream.getStream().setPosition(value);
    }
}
