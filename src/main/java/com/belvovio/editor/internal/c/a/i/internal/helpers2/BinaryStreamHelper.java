/*
 * Reads and writes raw bytes and small integers on a Stream, with an optional reversal of the byte
 * order, and also inserts bytes into a stream, removes a range from one and compares byte arrays.
 * Only readString and writeString use the instance, through the TextEncodings chosen at
 * construction; every other method is static. Reads go through readBytes, which throws
 * FrameworkException on a short read.
 */
package com.belvovio.editor.internal.c.a.i.internal.helpers2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ArrayReverser;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class BinaryStreamHelper {
    private static final String inputArgName = "input";

    /**
     * A null encoding is rejected here, so readString and writeString never need to check it.
     */
    public BinaryStreamHelper( TextEncodings encoding) {
        if (encoding == null) {
            throw new ArgumentNullException("encoding");
        }

        this.encoding = encoding;
    }

    private final TextEncodings encoding;

    public TextEncodings getEncoding() {
        return encoding;
    }

    public static byte[] readBytes( Stream input, int count) {
        if (input == null) {
            throw new ArgumentNullException(inputArgName);
        }

        byte[] result = new byte[count];
        
        int startIndex = 0;
        // A single read call must return the full count; a stream that delivers fewer bytes in one
        // call causes an error even if more bytes would follow. A negative count fails at the
        // array allocation before anything is read.
        if (input.read(result, startIndex, count) != result.length)
            throw new FrameworkException("Invalid bytes count.");

        return result;
    }

    public static byte readByte( Stream input) {
        if (input == null) {
            throw new ArgumentNullException(inputArgName);
        }

        int b = input.readByte();
        // A negative value from readByte signals the end of the stream and is reported as an error
        // instead of being returned.
        if (b < 0)
            throw new FrameworkException("Invalid bytes count.");

        return (byte) b;
    }

    public String readString( Stream input, int count) {
        if (input == null) {
            throw new ArgumentNullException(inputArgName);
        }

        byte[] buffer = readBytes(input, count);
        return encoding.getString(buffer, 0, buffer.length);
    }

    public static long readInt64( Stream input, int count, boolean reverse) {
        if (input == null) {
            throw new ArgumentNullException(inputArgName);
        }

        byte[] buffer = readBytes(input, count);
        // reverse flips the whole buffer before conversion, so for count 4 and input bytes 01 02
        // 03 04 the converter sees 04 03 02 01.
        if (reverse)
            ArrayReverser.reverse(buffer);

        return ByteConverter2.readUInt32(buffer, 0);
    }

    public static int readInt32( Stream input, int count, boolean reverse) {
        if (input == null) {
            throw new ArgumentNullException(inputArgName);
        }

        byte[] buffer = readBytes(input, count);
        if (reverse)
            ArrayReverser.reverse(buffer);

        return ByteConverter2.readInt32(buffer, 0);
    }

    public static int readUInt32( Stream input, int count, boolean reverse) {
        if (input == null) {
            throw new ArgumentNullException(inputArgName);
        }

        byte[] buffer = readBytes(input, count);
        if (reverse) {
            ArrayReverser.reverse(buffer);
        }

        return ByteConverter2.readUInt16(buffer, 0);
    }

    public static void writeBytes( Stream input, byte[] bytes) {
        if (input == null) {
            throw new ArgumentNullException(inputArgName);
        }

        input.write(bytes, 0, bytes.length);
    }

    public static void writeInt32( Stream input, int value, boolean reverse) {
        if (input == null) {
            throw new ArgumentNullException(inputArgName);
        }

        byte[] bytes = ByteConverter2.getBytesFromUInt16(value);
        if (reverse)
            ArrayReverser.reverse(bytes);

        writeBytes(input, bytes);
    }

    public static void insertBytes( Stream input, long offset, byte[] bytes) {
        if (input == null) {
            throw new ArgumentNullException(inputArgName);
        }

        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }

        // The tail from offset to the end is buffered first, then overwritten by the new bytes and
        // written back after them. For example, stream ABCD with offset 2 and bytes XY keeps tail
        // CD, writes XY at 2, then CD, giving ABXYCD.
        input.seek(offset, 0);
        // The length minus offset is cast to int, so the tail must fit in a single array.
        byte[] tempArray = readBytes(input, (int)(input.getLength() - offset));
        input.seek(offset, 0);
        writeBytes(input, bytes);
        writeBytes(input, tempArray);
    }

    public void writeString( Stream input, String value) {
        if (input == null) {
            throw new ArgumentNullException(inputArgName);
        }

        writeBytes(input, encoding.getBytes(value));
    }

    public static Stream removeRange( Stream input, long offset, int count) {
        if (input == null) {
            throw new ArgumentNullException(inputArgName);
        }

        // The input is not modified; the result is a new MemoryStream copied byte by byte from
        // position 0, skipping the positions that pass the range test below.
        Stream output = new MemoryStream();
        input.seek(0L, 0);

        while (input.getPosition() < input.getLength()) {
            boolean needRemove = input.getPosition() > offset && input.getPosition() <= offset + count;

            byte b = (byte) input.readByte();
            if (!needRemove)
                output.writeByte(b);
        }
        return output;
    }

    public static boolean bytesEqual(byte[] first, byte[] second) {
        if (first == null) {
            throw new ArgumentNullException("first");
        }

        if (second == null) {
            throw new ArgumentNullException("second");
        }

        // Arrays of different lengths are unequal without any content check, and two empty arrays
        // compare equal.
        if (first.length != second.length)
            return false;

        for (int i = 0; i < first.length; i++) {
            if ((first[i] & 0xFF) != (second[i] & 0xFF))
                return false;
        }

        return true;
    }

}
