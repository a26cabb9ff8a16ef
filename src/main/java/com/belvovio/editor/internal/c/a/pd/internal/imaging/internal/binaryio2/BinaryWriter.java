/*
 * Encodes numbers and characters into bytes through a codec and writes them to an OutputStream, as
 * the write-side counterpart of BinaryReader2 with the same width per type. Each scalar write
 * fills the shared 8-byte scratch buffer from index 0 and then writes only its 2, 4 or 8 leading
 * bytes. Array writes repeat that step once per element, with one stream write per element. Raw
 * bytes bypass the codec entirely, and because the buffer is reused, calls on one instance must
 * not overlap.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.binaryio2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.BitConverters;
import java.io.IOException;
import java.io.OutputStream;

public class BinaryWriter {

    private OutputStream output;
    private BitConverters.ByteConverter2 codec;

    // reusable scratch buffer for single values
    private byte[] buffer = new byte[8];

    public BinaryWriter(OutputStream output) {
        this.output = output;
        // Falls back to the shared default codec from BitConverters.
        codec = BitConverters.getDefault();
    }

    public BinaryWriter(OutputStream output, BitConverters.ByteConverter2 codec) {
        this.output = output;
        this.codec = codec;
    }

    public void writeByte(byte value) throws IOException {
        // OutputStream.write(int) keeps only the low 8 bits, so a negative byte is sign-extended
        // to int but goes out with its original bits.
        output.write(value);
    }

    public void writeInt16(short value) throws IOException {
        codec.fromInt16(value, buffer, 0);
        // Only the first two buffer bytes are written, so bytes left over from a wider earlier
        // write are ignored.
        output.write(buffer, 0, 2);
    }

    public void writeUInt16(int value) throws IOException {
        codec.fromUInt16(value, buffer, 0);
        // Takes an int so unsigned values up to 65535 can be passed, and how values outside that
        // range are encoded is up to the codec.
        output.write(buffer, 0, 2);
    }

    public void writeInt32(int value) throws IOException {
        codec.fromInt32(value, buffer, 0);
        output.write(buffer, 0, 4);
    }

    public void writeChar(char value) throws IOException {
        codec.fromChar(value, buffer, 0);
        output.write(buffer, 0, 2);
    }

    public void writeUInt32(long value) throws IOException {
        codec.fromUInt32(value, buffer, 0);
        output.write(buffer, 0, 4);
    }

    public void writeInt64(long value) throws IOException {
        codec.fromInt64(value, buffer, 0);
        output.write(buffer, 0, 8);
    }

    public void writeUInt64(long value) throws IOException {
        codec.fromUInt64(value, buffer, 0);
        output.write(buffer, 0, 8);
    }

    public void writeSingle(float value) throws IOException {
        codec.fromSingle(value, buffer, 0);
        output.write(buffer, 0, 4);
    }

    public void writeDouble(double value) throws IOException {
        codec.fromDouble(value, buffer, 0);
        output.write(buffer, 0, 8);
    }

    public void writeBytes(byte[] array, int offset, int count) throws IOException {
        // Written in one call with no codec, so the bytes go out exactly as given.
        output.write(array, offset, count);
    }

    public void writeInt16Array(short[] array, int offset, int count) throws IOException {
        // Writes count elements starting at offset, and a count of zero writes nothing. If offset
        // plus count runs past the array end, ArrayIndexOutOfBoundsException is thrown after the
        // earlier elements are already written.
        int index = offset;
        for (int i = 0; i < count; i++) {
            short num = array[index++];
            codec.fromInt16(num, buffer, 0);
            output.write(buffer, 0, 2);
        }
    }

    public void writeUInt16Array(int[] array, int offset, int count) throws IOException {
        int index = offset;
        for (int i = 0; i < count; i++) {
            int num = array[index++];
            codec.fromUInt16(num, buffer, 0);
            output.write(buffer, 0, 2);
        }
    }

    public void writeInt32Array(int[] array, int offset, int count) throws IOException {
        int index = offset;
        for (int i = 0; i < count; i++) {
            int num = array[index++];
            codec.fromInt32(num, buffer, 0);
            output.write(buffer, 0, 4);
        }
    }

    public void writeCharArray(char[] array, int offset, int count) throws IOException {
        int index = offset;
        for (int i = 0; i < count; i++) {
            char ch = array[index++];
            codec.fromChar(ch, buffer, 0);
            output.write(buffer, 0, 2);
        }
    }

    public void writeUInt32Array(long[] array, int offset, int count) throws IOException {
        int index = offset;
        for (int i = 0; i < count; i++) {
            long num = array[index++];
            codec.fromUInt32(num, buffer, 0);
            // Each element writes 4 bytes, so a 10-element call emits 40 bytes in 10 separate
            // writes.
            output.write(buffer, 0, 4);
        }
    }

    public void writeInt64Array(long[] array, int offset, int count) throws IOException {
        int index = offset;
        for (int i = 0; i < count; i++) {
            long num = array[index++];
            codec.fromInt64(num, buffer, 0);
            output.write(buffer, 0, 8);
        }
    }

    public void writeUInt64Array(long[] array, int offset, int count) throws IOException {
        int index = offset;
        for (int i = 0; i < count; i++) {
            long num = array[index++];
            codec.fromUInt64(num, buffer, 0);
            output.write(buffer, 0, 8);
        }
    }

    public void writeSingleArray(float[] array, int offset, int count) throws IOException {
        int index = offset;
        for (int i = 0; i < count; i++) {
            float num = array[index++];
            codec.fromSingle(num, buffer, 0);
            output.write(buffer, 0, 4);
        }
    }

    public void writeDoubleArray(double[] array, int offset, int count) throws IOException {
        int index = offset;
        for (int i = 0; i < count; i++) {
            double num = array[index++];
            codec.fromDouble(num, buffer, 0);
            output.write(buffer, 0, 8);
        }
    }
}
