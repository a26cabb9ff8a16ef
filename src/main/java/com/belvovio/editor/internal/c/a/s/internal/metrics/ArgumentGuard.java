package com.belvovio.editor.internal.c.a.s.internal.metrics;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.FileHelper;
import com.belvovio.editor.internal.io2.FileStream2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;

/**
 * Static helpers for little-endian writes, alignment, stream copying, hex text, size comparison
 * and array conversion.
 */
public class ArgumentGuard {
    private static final char[] SEMICOLON = new char[]{';'};
    private static final char[] COMMA = new char[]{','};
    private static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    public static final byte[] EMPTY_BYTES = new byte[0];

    /**
     * Writes the four bytes of intValue at offset through offset + 3, lowest byte first, so buf
     * needs four bytes of room from offset. For example, 0x11223344 is stored as 44 33 22 11.
     */
    public static void writeIntLE(int intValue, byte[] buf, int offset) {
        // Write in Little Endian order
        for (int i = 0; i < Integer.BYTES; i++) {
            buf[offset + i] = (byte) intValue;
            // The cast keeps only the low eight bits, so sign bits shifted in by >> never reach
            // buf.
            intValue = intValue >> Byte.SIZE;
        }
    }

    public static boolean isOdd(long value) {
        return (value & 1) != 0;
    }

    /**
     * Rounds the quotient up for a non-negative num; for example, ceilDiv(10, 4) is 3 and
     * ceilDiv(8, 4) is 2. A div of zero throws ArithmeticException, and the long result is
     * narrowed to int.
     */
    public static int ceilDiv(long num, int div) {
        long result = num / div;
        if (num % div != 0) result++;
        return (int) result;
    }

    /**
     * Returns the smallest multiple of div that is not below num; for example, alignUp(10, 4) is
     * 12 and alignUp(12, 4) stays 12.
     */
    public static int alignUp(long num, int div) {
        return ceilDiv(num, div) * div;
    }

    public static void alignPosition(SeekableStream stream, int boundary) {
        int nextBoundary = alignUp(stream.getPosition(), boundary);
        // The stream is lengthened first when the boundary lies past its end, so the new position
        // falls inside the stream.
        if (stream.getLength() < nextBoundary) {
            stream.setLength(nextBoundary);
        }
        stream.setPosition(nextBoundary);
    }

    /**
     * Peek specified number of bytes from stream.
     */
    public static byte[] peekBytes(SeekableStream stream, long length) {
        // The position is restored afterwards, so the caller's read cursor does not move. Any
        // bytes the read does not fill stay zero.
        long savedPos = stream.getPosition();
        byte[] bytes = new byte[(int) length];
        stream.read(bytes, 0, bytes.length);
        stream.setPosition(savedPos);

        return bytes;
    }

    /**
     * Copies the bytes from the current position of the source stream to the destination stream.
     *
     * @param srcStream The stream from which the contents will be copied.
     * @param dstStream The stream to which the contents will be copied.
     */
    public static void copyStream(SeekableStream srcStream, SeekableStream dstStream) {
        if (srcStream == null) throw new ArgumentNullException("srcStream");
        if (dstStream == null) throw new ArgumentNullException("dstStream");

        byte[] buffer = new byte[4 * 1024];

        int read;
        // Copies in 4 KB chunks until read returns zero or less. Neither stream is rewound, so
        // copying starts at the source's current position and ends with both positions advanced.
        while ((read = srcStream.read(buffer, 0, buffer.length)) > 0) {
            dstStream.write(buffer, 0, read);
        }
    }

    /**
     * Reads the whole stream from its start.
     *
     * @param srcStream the stream to read.
     * @return the bytes of the stream.
     */
    public static byte[] readAllBytes(SeekableStream srcStream) {
        if (srcStream == null) {
            throw new ArgumentNullException("srcStream");
        }

        // The array is sized from the length and then filled through a memory stream that wraps
        // it, so the same array holds the copied data.
        byte[] bytes = new byte[(int) srcStream.getLength()];
        MemoryStream2 ms = new MemoryStream2(bytes);
        try {
            // Rewinding first makes the whole stream copy whatever its current position was; the
            // position is left at the end.
            srcStream.setPosition(0);
            copyStream(srcStream, ms);
        } finally {
            if (ms != null) {
                ms.dispose();
            }
        }

        return bytes;
    }

    /**
     * Reads up to count bytes from the current position, advancing it; fewer come back when the
     * stream ends first.
     */
    public static byte[] readBytes(SeekableStream stream, int count) {
        byte[] bytes = new byte[count];
        int total = 0;
        int read;
        while (total < count && (read = stream.read(bytes, total, count - total)) > 0) {
            total += read;
        }
        if (total == count) {
            return bytes;
        }
        byte[] result = new byte[total];
        System.arraycopy(bytes, 0, result, 0, total);
        return result;
    }

    /**
     * Reads the bytes from the current position to the end of the stream.
     */
    public static byte[] readToEnd(SeekableStream stream) {
        return readBytes(stream, (int) (stream.getLength() - stream.getPosition()));
    }

    /**
     * Reads all bytes of the file at the given path.
     *
     * @param stringToConvert the file path.
     * @return the file contents.
     */
    public static byte[] stringToBytes(String stringToConvert) {
        byte[] bytes = null;
        // The file stream is disposed in the finally block even when reading throws.
        FileStream2 stream = FileHelper.openRead(stringToConvert);
        try {
            bytes = readAllBytes(stream);
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }

        return bytes;
    }

    public static boolean isNotEmpty(String string) {
        return (string != null) && (string.length() > 0);
    }

    /**
     * An empty string counts as ASCII; a null string throws NullPointerException.
     */
    public static boolean isAscii(String string) {
        for (int i = 0; i < string.length(); i++) {
            if (string.charAt(i) > 0x7f) {
                return false;
            }
        }
        return true;
    }

    /**
     * This method checks that string argument is not null or empty.
     *
     * @param value     the string reference to check.
     * @param paramName the parameter name.
     * @throws ArgumentException if the value of 'value' is null or empty.
     */
    public static void checkNotEmpty(String value, String paramName) {
        if (!isNotEmpty(value)) {
            throw new ArgumentException("The argument cannot be null or empty string.", paramName);
        }
    }

    /**
     * @throws ArgumentNullException if value is null (an empty value passes).
     */
    public static void checkNotNull(Object value, String paramName) {
        if (value == null) {
            throw new ArgumentNullException(paramName);
        }
    }

    /**
     * Rounds the value and converts it to a 32-bit signed integer.
     *
     * @param value the value to convert.
     * @return int.
     */
    public static int toRoundedInt(double value) {
        return TypeHelper.toInt(Double.valueOf(MathHelper.round(value)), 14);
    }

    /**
     * Returns whether the first string compares greater than or equal to the second.
     *
     * @param string1        The first comparing string.
     * @param string2        The second comparison string.
     * @param ignoreCaseByte whether both strings are lower-cased before comparing.
     * @return Result bool
     */
    public static boolean isGreaterOrEqual(String string1, String string2, boolean ignoreCaseByte) {
        // Both strings are lower-cased with the invariant culture before comparing, so case alone
        // never makes them differ.
        if (ignoreCaseByte) {
            string1 = StringHelper.toLowerInvariant(string1);
            string2 = StringHelper.toLowerInvariant(string2);
        }
        return StringHelper.compare(string1, string2) >= 0;
    }

    /**
     * if {@code c} contains a Hex digit
     * then return {@code true}, otherwise
     * return {@code false}.
     *
     * @param c the char to check
     * @return {@code true} if the char is Hex digit
     * else return {@code false}.
     */
    public static boolean isHexDigit(char c) {
        // Accepts both cases, while toHexString always emits upper-case digits.
        return (c >= '0' && c <= '9') || (c >= 'A' && c <= 'F') ||
                (c >= 'a' && c <= 'f');
    }

    public static String toHexString(byte[] bytes, int offset, int length, boolean reversed) {
        TextBuilder2 sb = new TextBuilder2(2 * length);
        int dir = reversed ? -1 : 1;
        // When reversed, the walk starts at the last byte and moves back toward offset. For
        // example, {0x12, 0x34} gives "1234" forward and "3412" reversed.
        offset = reversed ? offset + length - 1 : offset;
        for (int i = 0; i < length; ++i) {
            sb.append(byteToHexChars(bytes[offset]));
            offset += dir;
        }

        return sb.toString();
    }

    public static char[] byteToHexChars(byte b) {
        char[] result = new char[2];
        // The 0xFF mask stops sign extension of negative bytes; for example, (byte) 0xAB gives 'A'
        // then 'B'.
        result[0] = HEX_DIGITS[(((b & 0xFF) >> 4) & 0xF)];
        result[1] = HEX_DIGITS[(b & 0xFF) & 0xF];

        return result;
    }

    public static String toHexString(byte[] bytes) {
        return toHexString(bytes, 0, bytes.length, false);
    }

    public static boolean equalsIgnoreCase(String string1, String string2) {
        return string1.equalsIgnoreCase(string2);
    }

    /**
     * A size also matches its 90-degree rotation, so 10x20 and 20x10 compare equal even with zero
     * tolerance.
     */
    public static boolean areEqualWithin(SizeF2 leftSize, SizeF2 rightSize, double tolerance) {
        // initial rect
        if (MathHelper.abs(leftSize.getWidth() - rightSize.getWidth()) <= tolerance &&
                MathHelper.abs(leftSize.getHeight() - rightSize.getHeight()) <= tolerance) {
            return true;
        }

        // rotated 90 degrees
        if (MathHelper.abs(leftSize.getWidth() - rightSize.getHeight()) <= tolerance &&
                MathHelper.abs(leftSize.getHeight() - rightSize.getWidth()) <= tolerance) {
            return true;
        }

        return false;
    }

    public static boolean[] toBitArray(byte value) {
        boolean[] bitArray = new boolean[8];
        for (int i = 0; i < bitArray.length; i++) {
            // Index 0 is the least significant bit, so 0x05 gives true, false, true, then five
            // false values.
            bitArray[i] = ((value & 0xFF) & (1 << i)) != 0;
        }

        return bitArray;
    }

    public static byte[] toByteArray(List<Byte> list) {
        byte[] resultArray = new byte[list.size()];
        for (int i = 0; i < resultArray.length; i++) {
            // A null element throws when it is unboxed.
            resultArray[i] = list.get_Item(i).byteValue();
        }

        return resultArray;
    }

    public static Byte[] toByteObjectArray(byte[] value) {
        Byte[] array = new Byte[value.length];
        for (int i = 0; i < array.length; i++) {
            array[i] = value[i];
        }

        return array;
    }

    public static long[] toLongArray(List<Long> list) {
        long[] resultArray = new long[list.size()];
        for (int i = 0; i < resultArray.length; i++) {
            resultArray[i] = list.get_Item(i).longValue();
        }

        return resultArray;
    }

    public static float[] toFloatArray(List<Float> list) {
        float[] resultArray = new float[list.size()];
        for (int i = 0; i < resultArray.length; i++) {
            resultArray[i] = list.get_Item(i).floatValue();
        }

        return resultArray;
    }

    /**
     * Applying this twice restores the original order. Bytes from offset 8 onward are returned
     * unchanged.
     */
    public static byte[] swapHeaderEndian(Guid2 header) {
        byte[] bytes = header.toByteArray();
        // Reverse the byte order of the first three fields (4, 2 and 2 bytes)
        ArrayHelper2.reverse(ArrayHelper2.wrap(bytes), 0, 4);
        ArrayHelper2.reverse(ArrayHelper2.wrap(bytes), 4, 2);
        ArrayHelper2.reverse(ArrayHelper2.wrap(bytes), 6, 2);

        return bytes;
    }

    public static boolean canReadBytes(BinaryReader2 reader, int length) {
        // True when at least length bytes remain between the stream's position and its end.
        return length <= (reader.getStream().getLength() - reader.getStream().getPosition());
    }
}
