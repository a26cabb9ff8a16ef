/*
 * Reads the numeric types of a profile stream from position 0, reordering the bytes of each 16, 32
 * and 64-bit value read through BinaryReader2. The array readers turn raw integers into floats,
 * and getPosition7/setPosition7 let tags peek or seek within the same stream.
 */
package com.belvovio.editor.internal.c.a.i.internal.icc2;

import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import java.util.Arrays;

public class IccReader {
    private BinaryReader2 reader;

    public IccReader(Stream stream) {
        // Rewinds, so reads begin at the start of the stream whatever its earlier position was.
        stream.setPosition(0L);
        this.reader = new BinaryReader2(stream);
    }

    public byte readByte() {
        return this.reader.readByte();
    }

    public int readUInt16() {
        return decodeUInt16Fixed(this.reader.readUInt16());
    }

    public long readUInt32() {
        return swapInt32(this.reader.readUInt32());
    }

    public long readUInt64() {
        return swapInt64(this.reader.readUInt64());
    }

    public byte[] readBytes(int i) {
        return this.reader.readBytes(i);
    }

    public float[] readUInt8Array(int elementCount) {
        float[] result = new float[elementCount];
        for (int i = 0; i < elementCount; i++) {
            // Each byte is taken as unsigned: 0 gives 0, 255 gives 1, and 128 about 0.502.
            result[i] = (readByte() & 0xff) / 255.0f;
        }
        return result;
    }

    public float[] readUInt16Array(int elementCount) {
        // The array grows as values are read, so a count larger than the data never allocates up front
        float[] result = new float[Math.min(elementCount, 4096)];
        for (int i = 0; i < elementCount; i++) {
            if (i == result.length) {
                // E.g. a count of 10000 starts at 4096 entries, grows to 8192, then to 10000.
                result = Arrays.copyOf(result, (int) Math.min((long) elementCount, 2L * result.length));
            }
            result[i] = ((float) readUInt16()) / 65535.0f;
        }
        return result;
    }

    public float[] readS15Fixed16Array(int elementCount) {
        float[] result = new float[elementCount];
        for (int i = 0; i < elementCount; i++) {
            // Fixed point with 16 fractional bits: 65536 gives 1.0 and 98304 gives 1.5. The cast
            // to int happens before dividing.
            result[i] = ((float) TypeHelper.castToInt32(Long.valueOf(readUInt32()), 10)) / 65536.0f;
        }
        return result;
    }

    public long[] readUInt32Array(int elementCount) {
        long[] result = new long[elementCount];
        for (int i = 0; i < elementCount; i++) {
            result[i] = readUInt32();
        }
        return result;
    }

    public void close() {
        this.reader.close();
    }

    // Swaps the two low bytes of the value.
    private static int decodeUInt16Fixed(int value) {
        byte[] arrayFromInt = ByteConverter2.getBytesFromUInt16(value);
        return TypeHelper.castToUInt16(Integer.valueOf((TypeHelper.castToInt32(Byte.valueOf(arrayFromInt[0]), 6) << 8) | TypeHelper.castToInt32(Byte.valueOf(arrayFromInt[1]), 6)), 9);
    }

    // Reverses the byte order of the value.
    private static long swapInt32(long input) {
        byte[] inputArray = ByteConverter2.getBytesFromUInt32(input);
        ArrayHelper2.reverse(ArrayHelper2.wrap(inputArray));
        return ByteConverter2.readUInt32(inputArray, 0);
    }

    // Reverses the byte order of the value.
    private static long swapInt64(long input) {
        byte[] inputArray = ByteConverter2.getBytesFromUInt64(input);
        ArrayHelper2.reverse(ArrayHelper2.wrap(inputArray));
        return ByteConverter2.readUInt64(inputArray, 0);
    }

    /**
     * Used with setPosition7 to peek at a value and rewind.
     */
    public long getPosition7() {
        return this.reader.getBaseStream().getPosition();
    }

    public void setPosition7(long value) {
        this.reader.getBaseStream().setPosition(value);
    }
}
