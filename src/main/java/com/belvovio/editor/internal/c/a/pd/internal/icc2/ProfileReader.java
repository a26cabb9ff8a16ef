package com.belvovio.editor.internal.c.a.pd.internal.icc2;

import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Multi-byte values come back with their byte order reversed relative to the underlying raw reads.
 * The constructor always starts reading at stream position 0.
 */
public class ProfileReader {
    private BinaryReader2 reader;

    public ProfileReader(Stream stream) {
        stream.setPosition(0);
        reader = new BinaryReader2(stream);
    }

    public byte readByte() {
        return ((byte) (reader.readByte() & 0xFF));
    }

    public int readUInt16() {
        return swapUInt16(reader.readUInt16());
    }

    /**
     * Returned as a long so that values at or above 2^31 stay positive.
     */
    public long readUInt32() {
        return swapInt64(reader.readUInt32());
    }

    public int readInt32() {
        return swapInt32(reader.readInt32());
    }

    public long readInt64() {
        return swapUInt64(reader.readInt64());
    }

    public byte[] readBytes(int count) {
        return reader.readBytes(count);
    }

    /**
     * Each byte maps onto 0..1, so 128 gives about 0.502.
     */
    public float[] readNormalizedBytes(int count) {
        float[] values = new float[count];

        {
            int i = 0;

            for (; i < count; i++)
                values[i] = (float) (readByte() & 0xFF) / 255.0f;

        }
        return values;
    }

    /**
     * Each 16-bit value is divided by 65535, so 0xFFFF gives exactly 1.0.
     */
    public float[] readNormalizedUInt16s(int count) {
        float[] values = new float[count];

        {
            int i = 0;

            for (; i < count; i++)
                values[i] = (float) ((int) readUInt16() & 0xFFFF) / 65535.0f;

        }
        return values;
    }

    /**
     * The int cast makes the top bit a sign bit before dividing by 65536. So 0x00010000 gives 1.0,
     * 0x00008000 gives 0.5, and 0xFFFF0000 gives -1.0.
     */
    public float[] readS15Fixed16Array(int count) {
        float[] values = new float[count];

        {
            int i = 0;

            for (; i < count; i++)
                values[i] = (float) (int) (readUInt32() & 0xFFFFFFFFL) / 65536.0f;

        }
        return values;
    }

    public long[] readUInt32Array(int count) {
        long[] values = new long[count];

        {
            int i = 0;

            for (; i < count; i++)
                values[i] = readUInt32();

        }
        return values;
    }

    /**
     * ICC tag data starts on 4-byte boundaries, so the position moves up to the next multiple of 4.
     */
    public void padToAlignment() {
        setPosition((getPosition() + 3) & ~3L);
    }

    private static int swapUInt16(int value) {
        byte[] bytes = BitConverter2.getBytes(value);
        return ((int) (bytes[0] & 0xFF) << 8) | (int) (bytes[1] & 0xFF);
    }

    private static long swapInt64(long value) {
        byte[] bytes = BitConverter2.getBytes(value);
        Array2.reverse(Array2.wrap(bytes));
        return BitConverter2.toUInt32(bytes, 0);
    }

    private static int swapInt32(int value) {
        byte[] bytes = BitConverter2.getBytes2(value);
        Array2.reverse(Array2.wrap(bytes));
        return BitConverter2.toInt32Unsigned(bytes, 0);
    }

    private static long swapUInt64(long value) {
        byte[] bytes = BitConverter2.getBytes3(value);
        Array2.reverse(Array2.wrap(bytes));
        return BitConverter2.toInt64(bytes, 0);
    }

    /**
     * The position goes through the base stream, so a seek takes effect on the next read.
     */
    public long getPosition() {
        return reader.getBaseStream().getPosition();
    }

    public void setPosition(long value) {
        reader.getBaseStream().setPosition(value);
    }
}
