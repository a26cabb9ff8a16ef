/*
 * Reads big-endian ICC values from a stream through BinaryReader2, converting each 16, 32 and
 * 64-bit read with a byte swap and offering fixed-point array helpers built on those reads. All
 * reads advance the same stream position, which getPosition and setPosition expose for seeking to
 * tag offsets.
 */
package com.belvovio.editor.internal.c.a.s.internal.icc3;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

public class IccReader {
    private BinaryReader2 reader;

    public IccReader(SeekableStream input) {
        // Rewinds to the start, so a profile is always parsed from byte 0, whatever the stream's
        // earlier position was.
        input.setPosition(0);
        reader = new BinaryReader2(input);
    }


    public final byte readByte() {
        return reader.readByte();
    }

    public final int readUInt16() {
        return IccReader.swapUInt16(reader.readUInt16());
    }

    public final long readUInt32() {
        return IccReader.swapUInt32(reader.readUInt32());
    }

    public final long readUInt64() {
        return IccReader.swapUInt64(reader.readUInt64());
    }

    public final byte[] readBytes(int count) {
        return reader.readBytes(count);
    }

    public final float[] readU8Fixed8Array(int count) {
        float[] result = new float[count];
        for (int i = 0; i < count; i++) {
            // Maps one byte into 0..1, so 255 gives 1.0 and 0 gives 0.0.
            result[i] = (readByte() & 0xff) / 255.0f;

        }
        return result;
    }

    public final float[] readU16Fixed16Array(int count) {
        float[] result = new float[count];
        for (int i = 0; i < count; i++) {

            // Maps 16-bit values into 0..1 by dividing by 65535, so 0xFFFF gives 1.0.
            result[i] = (readUInt16() & 0xffff) / 65535.0f;

        }
        return result;
    }

    public final float[] readS15Fixed16Array(int count) {
        float[] result = new float[count];
        for (int i = 0; i < count; i++) {
            // The cast to int makes the value signed before scaling, so 0xFFFF0000 gives -1.0 and
            // 0x00018000 gives 1.5.
            result[i] = (int) readUInt32() / 65536.0f;
        }
        return result;
    }

    public final long[] readUInt32Array(int count) {
        long[] result = new long[count];
        for (int i = 0; i < count; i++) {
            result[i] = readUInt32();
        }
        return result;
    }


    // ICC profile data is big-endian; the swap helpers convert the raw values.
    private static int swapUInt16(int value) {
        byte[] bytes = ByteConverter2.getBytes2(value);
        return ((bytes[0] & 0xff) << 8 | bytes[1] & 0xff) & 0xffff;
    }

    private static long swapUInt32(long value) {
        byte[] bytes = ByteConverter2.getBytes3(value);
        ArrayHelper2.reverse(ArrayHelper2.wrap(bytes));
        return ByteConverter2.getUInt32(bytes, 0);
    }

    private static long swapUInt64(long value) {
        byte[] bytes = ByteConverter2.getBytes(value);
        ArrayHelper2.reverse(ArrayHelper2.wrap(bytes));
        // The result is read back as signed, so a value with the top bit set comes out negative.
        return ByteConverter2.getInt64(bytes, 0);
    }


    public final long getPosition() {
        return reader.getStream().getPosition();
    }


    public final void setPosition(long value) {
        reader.getStream().setPosition(value);
    }
}
