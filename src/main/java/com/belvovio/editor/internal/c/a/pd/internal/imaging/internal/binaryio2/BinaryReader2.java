/*
 * Decodes fixed-width numbers and characters from an InputStream by reading exactly 2, 4 or 8
 * bytes into one reusable scratch buffer and passing that buffer to a codec, so byte order and
 * layout belong to the codec. Single-value reads and array reads share the fillBuffer path.
 * Because every read overwrites the scratch buffer, calls on one instance must not overlap. End of
 * stream is handled in three ways: a clean end decodes zeroed bytes, a value cut off midway
 * throws, and array reads stop early once available() reports nothing left.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.binaryio2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.BitConverters;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class BinaryReader2 {

    private InputStream input;
    private BitConverters.ByteConverter2 codec;

    // reusable scratch buffer for single values
    private byte[] buffer = new byte[8];

    public BinaryReader2(InputStream input) {
        this.input = input;
        // Without an explicit codec, the shared default from BitConverters is used.
        codec = BitConverters.getDefault();
    }

    public BinaryReader2(InputStream input, BitConverters.ByteConverter2 codec) {
        this.input = input;
        this.codec = codec;
    }

    public byte readByte() throws IOException {
        // At end of stream read() returns -1, and the cast maps that to the byte value -1, the
        // same as a stored 0xFF.
        return (byte) input.read();
    }

    public short readInt16() throws IOException {
        fillBuffer(2);
        return codec.toInt16(buffer, 0);
    }

    public int readUInt16() throws IOException {
        fillBuffer(2);
        return codec.toUInt16(buffer, 0);
    }

    public char readChar() throws IOException {
        fillBuffer(2);
        return codec.toChar(buffer, 0);
    }

    public int readInt32() throws IOException {
        fillBuffer(4);
        return codec.toInt32(buffer, 0);
    }

    /**
     * The long return type leaves room for values above Integer.MAX_VALUE.
     */
    public long readUInt32() throws IOException {
        fillBuffer(4);
        return codec.toUInt32(buffer, 0);
    }

    public long readInt64() throws IOException {
        fillBuffer(8);
        return codec.toInt64(buffer, 0);
    }

    public long readUInt64() throws IOException {
        fillBuffer(8);
        return codec.toUInt64(buffer, 0);
    }

    public float readSingle() throws IOException {
        fillBuffer(4);
        return codec.toSingle(buffer, 0);
    }

    public double readDouble() throws IOException {
        fillBuffer(8);
        return codec.toDouble(buffer, 0);
    }

    public void readBytes(byte[] array, int offset, int count) throws IOException {
        // Unlike the typed array readers, this does not check available() first; it loops until
        // count bytes arrive or the stream ends.
        readFully(array, offset, count);
    }

    public void readInt16Array(short[] array, int offset, int count) throws IOException {
        int index = offset;
        for (int i = 0; i < count; i++) {
            // Stops as soon as available() reports nothing, so remaining slots keep their old
            // contents and the caller is not told how many elements were filled.
            if (isEndOfStream())
                break;

            fillBuffer(2);
            array[index++] = codec.toInt16(buffer, 0);
        }
    }

    public void readUInt16Array(int[] array, int offset, int count) throws IOException {
        int index = offset;
        for (int i = 0; i < count; i++) {
            if (isEndOfStream())
                break;

            fillBuffer(2);
            array[index++] = codec.toUInt16(buffer, 0);
        }
    }

    public void readInt32Array(int[] array, int offset, int count) throws IOException {
        int index = offset;
        for (int i = 0; i < count; i++) {
            if (isEndOfStream())
                break;

            fillBuffer(4);
            array[index++] = codec.toInt32(buffer, 0);
        }
    }

    public void readCharArray(char[] array, int offset, int count) throws IOException {
        int index = offset;
        for (int i = 0; i < count; i++) {
            if (isEndOfStream())
                break;

            fillBuffer(2);
            array[index++] = codec.toChar(buffer, 0);
        }
    }

    public void readUInt32Array(long[] array, int offset, int count) throws IOException {
        int index = offset;
        for (int i = 0; i < count; i++) {
            if (isEndOfStream())
                break;

            fillBuffer(4);
            array[index++] = codec.toUInt32(buffer, 0);
        }
    }

    public void readInt64Array(long[] array, int offset, int count) throws IOException {
        int index = offset;
        for (int i = 0; i < count; i++) {
            if (isEndOfStream())
                break;

            fillBuffer(8);
            array[index++] = codec.toInt64(buffer, 0);
        }
    }

    public void readUInt64Array(long[] array, int offset, int count) throws IOException {
        int index = offset;
        for (int i = 0; i < count; i++) {
            if (isEndOfStream())
                break;

            fillBuffer(8);
            array[index++] = codec.toUInt64(buffer, 0);
        }
    }

    public void readSingleArray(float[] array, int offset, int count) throws IOException {
        int index = offset;
        for (int i = 0; i < count; i++) {
            if (isEndOfStream())
                break;

            fillBuffer(4);
            array[index++] = codec.toSingle(buffer, 0);
        }
    }

    public void readDoubleArray(double[] array, int offset, int count) throws IOException {
        int index = offset;
        for (int i = 0; i < count; i++) {
            if (isEndOfStream())
                break;

            fillBuffer(8);
            array[index++] = codec.toDouble(buffer, 0);
        }
    }

    public boolean isEndOfStream() throws IOException {
        return input.available() <= 0;
    }

    /**
     * Loops because InputStream.read may return fewer bytes than asked; for example, a 4-byte read
     * that gets 3 bytes then 1 leaves count at 1 and offset at 3 after the first pass, then
     * finishes with count 0.
     */
    private void fillBuffer(int count) throws IOException {
        int offset = 0;
        do {
            int numRead = input.read(buffer, offset, count);
            if (numRead == -1) {
                if (offset == 0) {
                    // Nothing read yet: zero the buffer and return silently
                    Arrays.fill(buffer, (byte) 0);
                    return;
                }
                // We have read an incomplete value
                Arrays.fill(buffer, offset, buffer.length, (byte) 0);
                throw new IOException("Unexpected end of stream!");
            }
            count -= numRead;
            offset += numRead;
        } while (count > 0);
    }

    /**
     * Uses the same loop as fillBuffer but reads into the caller's array from offset, tracking
     * totalRead so each chunk lands after the previous one.
     */
    private void readFully(byte[] array, int offset, int count) throws IOException {
        int totalRead = 0;
        do {
            int numRead = input.read(array, offset + totalRead, count);
            if (numRead == -1) {
                // On a clean end the entire array is cleared, including elements outside
                // offset..offset+count.
                if (totalRead == 0) {
                    // Nothing read yet: zero the array and return silently
                    Arrays.fill(array, (byte) 0);
                    return;
                }
                // We have read an incomplete value
                Arrays.fill(array, totalRead, array.length, (byte) 0);
                throw new IOException("Unexpected end of stream!");
            }
            count -= numRead;
            totalRead += numRead;
        } while (count > 0);
    }
}
