/*
 * Static helpers for splitting strings with delimiters kept, writing little-endian integers and
 * ASCII to buffers or streams, aligning, copying and fully reading streams, and loading files or a
 * bundled placeholder image as bytes. They also convert between DateTime2 and offset tick counts,
 * validate arguments by throwing argument exceptions, classify characters, format bytes as
 * uppercase hex, and compare sizes or list rectangle corners. Several helpers build on each other:
 * readAllBytes, copyFileTo and toMemoryStream all go through copyStream, and padStreamTo uses
 * roundUp, which uses divCeil. The class holds no mutable state apart from its shared constant
 * arrays.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textio;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.i.internal.compression3.FontEnvironment;
import com.belvovio.editor.internal.c.a.pd.internal.format.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.format.ValueFormatter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArrayFactory;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System.SystemException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileAccess;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Shared utility functions for binary data reading, date/time conversion,
 * and validation used by this module.
 */
public class ConversionUtils2 {
    /**
     * Private, so the class is only used through its static members.
     */
    private ConversionUtils2() {
    }

    /**
     * selectListSeparator returns one of these two arrays, so a list separator never equals a
     * comma decimal separator.
     */
    private static final char[] SEMICOLON_SEPARATOR = new char[]{';'};
    private static final char[] COMMA_SEPARATOR = new char[]{','};
    /**
     * ticksToDateTime adds this and dateTimeToTicks subtracts it, so the public tick values count
     * from this fixed DateTime2 tick count rather than from DateTime2's own zero.
     */
    private static final long TICKS_OFFSET = 504911232000000000L;

    /**
     * Lookup table indexed by a nibble from 0 to 15, so byteToHexChars always produces uppercase
     * letters.
     */
    private static final char[] hexDigits =
            new char[]{
                    '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A',
                    'B', 'C', 'D', 'E', 'F'
            };

    /**
     * Zero-length array that callers can share, since it has no elements to change.
     */
    public static final byte[] EMPTY_BYTES = new byte[]{};

    /**
     * Splits a string at specified character delimiters, keeping each delimiter
     * as a separate segment.
     *
     * @param value      The string to split.
     * @param delimiters The delimiter characters.
     * @return An array of the segments that are not blank after trimming.
     */
    public static String[] split(String value, char... delimiters) {
        // A null or empty input yields an empty array rather than an exception.
        if (!isNonEmpty(value)) {
            return new String[0];
        }

        GenericList<String> segments = new GenericList<>();
        int position = 0;
        while (position < value.length()) {
            // Searches from the current position; a negative result means no delimiter is left,
            // which sends the loop to the final branch.
            int delimiterPos = StringUtil.indexOfAny(value, delimiters, position);
            // Delimiter at the current position: it becomes its own segment unless trimming leaves
            // it empty, so a space used as a delimiter is dropped.
            if (delimiterPos == position) {
                if (StringUtil.trim(StringUtil.substring(value, position, 1)).length() > 0) {
                    segments.addItem(StringUtil.substring(value, position, 1));
                }
                position++;
            } else if (0 <= delimiterPos) {
                if (StringUtil.trim(StringUtil.substring(value, position, delimiterPos - position))
                        .length() > 0) {
                    segments.addItem(StringUtil.substring(value, position, delimiterPos - position));
                }
                if (StringUtil.trim(StringUtil.substring(value, delimiterPos, 1)).length() > 0) {
                    segments.addItem(StringUtil.substring(value, delimiterPos, 1));
                }
                position = delimiterPos + 1;
            } else {
                if (StringUtil.trim(StringUtil.substringFrom(value, position)).length() > 0) {
                    segments.addItem(StringUtil.substringFrom(value, position));
                }
                break;
            }
        }

        String[] result = new String[segments.size()];
        segments.toArray(result);
        return result;
    }

    /**
     * Writes the low byte first, so 0x01020304 becomes 04 03 02 01 at offset through offset+3. The
     * buffer must hold four bytes from offset.
     */
    public static void writeIntLE(int value, byte[] buffer, int offset) {
        int remaining = value;
        for (int i = 0; i < 4; ++i) {
            buffer[offset + i] = (byte) remaining;
            remaining >>= 8;
        }
    }

    /**
     * Same byte order as writeIntLE, but to a stream. Masking keeps only the low 32 bits, so any
     * higher bits of the long are ignored.
     */
    public static void writeUInt32(long value, Stream stream) {
        long remaining = value;
        for (int i = 0; i < 4; ++i) {
            stream.writeByte((byte) (remaining & 0xFFFFFFFFL));
            remaining = (remaining & 0xFFFFFFFFL) >> 8;
        }
    }

    /**
     * Writes one byte per char; the cast keeps only the low 8 bits of each char.
     */
    public static void writeAscii(String value, Stream stream) {
        for (int i = 0; i < value.length(); ++i) {
            stream.writeByte((byte) value.charAt(i));
        }
    }

    public static boolean isOdd(long value) {
        return (value & 1L) != 0L;
    }

    /**
     * Ceiling division for non-negative values: 10 and 4 give 2 with remainder 2, so the result is
     * 3. A zero divisor makes the long division throw ArithmeticException.
     */
    public static int divCeil(long value, int divisor) {
        long result = value / divisor;
        if (value % divisor != 0) {
            result += 1;
        }
        return (int) result;
    }

    /**
     * Next multiple of alignment at or above value: 10 with 4 gives 12, and 12 stays 12.
     */
    public static int roundUp(long value, int alignment) {
        return divCeil(value, alignment) * alignment;
    }

    /**
     * Grows the stream when the aligned position is past its end, then moves to that position. For
     * example, position 13 with alignment 8 moves to 16. Alignment must be non-zero.
     */
    public static void padStreamTo(Stream stream, int alignment) {
        int targetPos = roundUp(stream.getPosition(), alignment);
        if (stream.getLength() < targetPos) {
            stream.setLength(targetPos);
        }
        stream.setPosition(targetPos);
    }

    /**
     * Restores the saved position afterwards, so the next read still starts at the peeked bytes. A
     * single read call fills the array, and any slots it does not fill stay zero.
     */
    public static byte[] peekBytes(Stream stream, int count) {
        long saved = stream.getPosition();
        byte[] result = new byte[count];
        stream.read(result, 0, result.length);
        stream.setPosition(saved);
        return result;
    }

    /**
     * Copies from the source's current position in 4096-byte chunks until read returns zero or
     * less. Neither stream is rewound, so callers set positions first.
     */
    public static void copyStream(final Stream srcStream, final Stream dstStream) {
        if (srcStream == null) {
            throw new ArgumentNullException2("srcStream");
        }

        if (dstStream == null) {
            throw new ArgumentNullException2("dstStream");
        }

        byte[] buffer = new byte[4096];
        while (true) {
            int read = srcStream.read(buffer, 0, buffer.length);
            if (read > 0) {
                dstStream.write(buffer, 0, read);
            } else {
                break;
            }
        }
    }

    /**
     * An existing MemoryStream2 is returned as the same instance and is not copied. Any other
     * stream is copied from its current position into a new stream sized to its length.
     */
    public static MemoryStream2 toMemoryStream(Stream stream) {
        MemoryStream2 memStream = TypeHelper.tryCast(stream, MemoryStream2.class);
        if (memStream != null) {
            return memStream;
        }

        memStream = new MemoryStream2((int) stream.getLength());
        copyStream(stream, memStream);
        return memStream;
    }

    /**
     * The array is sized to the whole stream and wrapped by the memory stream, so the copy fills
     * it directly. The source is rewound to 0 first, which requires a seekable stream whose length
     * fits in an int.
     */
    public static byte[] readAllBytes(Stream srcStream) {
        if (srcStream == null) {
            throw new ArgumentNullException2("srcStream");
        }

        byte[] result = new byte[(int) srcStream.getLength()];
        MemoryStream2 memoryStream = new MemoryStream2(result);
        try {
            srcStream.setPosition(0);
            copyStream(srcStream, memoryStream);
        } finally {
            if (memoryStream != null)
                memoryStream.dispose();
        }

        return result;
    }

    /**
     * The file stream is disposed in finally, even when copying fails.
     */
    public static void copyFileTo(String path, Stream dstStream) {
        FileStream2 fileStream = FileAccess.open(path);
        try {
            copyStream(fileStream, dstStream);
        } finally {
            if (fileStream != null)
                fileStream.dispose();
        }
    }

    /**
     * Reads the whole file through readAllBytes and disposes the file stream on every path.
     */
    public static byte[] readFileBytes(String path) {
        FileStream2 fileStream = FileAccess.open(path);
        try {
            return readAllBytes(fileStream);
        } finally {
            if (fileStream != null)
                fileStream.dispose();
        }
    }

    /**
     * Opens the bundled PNG through FontEnvironment.loadResource. The caller owns the returned
     * stream and must dispose it, as loadNoImageBytes does.
     */
    public static Stream openNoImage() {
        return FontEnvironment.loadResource(
                "/com/belvovio/editor/internal/c/a/pd/internal/foundation/NoImage.png");
    }

    public static byte[] loadNoImageBytes() {
        Stream stream = openNoImage();
        try {
            return readAllBytes(stream);
        } finally {
            if (stream != null)
                stream.dispose();
        }
    }

    /**
     * Invalid components that make the constructor throw SystemException2 give a copy of
     * DateTime2.MIN_VALUE instead of an exception.
     */
    public static DateTime2 newDateTime(int year, int month, int day, int hour, int minute,
                                        int second, int millisecond) {
        DateTime2 result;
        try {
            result = new DateTime2(year, month, day, hour, minute, second, millisecond);
        } catch (SystemException2 ex) {
            result = DateTime2.MIN_VALUE.copy();
        }
        return result;
    }

    /**
     * Negative input is rejected. Together with dateTimeToTicks this round-trips: for any valid
     * ticks value t, dateTimeToTicks(ticksToDateTime(t)) equals t.
     */
    public static DateTime2 ticksToDateTime(long ticks, String paramName) {
        if (ticks < 0L) {
            throw new ArgumentOutOfRangeException2(paramName);
        }

        return new DateTime2(ticks + TICKS_OFFSET);
    }

    /**
     * Dates whose ticks lie below TICKS_OFFSET give a negative difference and are rejected.
     */
    public static long dateTimeToTicks(DateTime2 date, String paramName) {
        long ticks = date.getTicks() - TICKS_OFFSET;
        if (ticks < 0L) {
            throw new ArgumentOutOfRangeException2(paramName);
        }

        return ticks;
    }

    public static boolean isNonEmpty(String value) {
        return value != null && value.length() > 0;
    }

    /**
     * A char above 127 is not ASCII; an empty string counts as ASCII.
     */
    public static boolean isAscii(String value) {
        boolean isAscii = true;
        for (int i = 0; i < value.length(); i++) {
            if (value.charAt(i) > 127) {
                isAscii = false;
                break;
            }
        }
        return isAscii;
    }

    public static String truncateWithEllipsis(String value, int maxLength) {
        return value != null && value.length() > 3
                ? StringUtil.format("{0}...", new Object[]{StringUtil.substring(value, 0, maxLength - 3)})
                : value;
    }

    public static String nullToEmpty(String value) {
        return value != null ? value : "";
    }

    public static void checkNotEmpty(String value, String paramName) {
        if (!isNonEmpty(value)) {
            throw new ArgumentException2("The argument cannot be null or empty string.", paramName);
        }
    }

    public static void checkNotNull(Object value, String paramName) {
        if (value == null) {
            throw new ArgumentNullException2(paramName);
        }
    }

    /**
     * Both bounds are inclusive, so 5 passes for the range 0 to 5.
     */
    public static void checkRange(int value, int minValue, int maxValue, String paramName) {
        if (value < minValue || value > maxValue) {
            throw new ArgumentOutOfRangeException2(paramName,
                    StringUtil.format("Expected a value between {0} and {1}.", new Object[]{minValue, maxValue}));
        }
    }

    public static void checkPositive(int value, String paramName) {
        if (value <= 0) {
            throw new ArgumentOutOfRangeException2(paramName, "Expected a positive value.");
        }
    }

    /**
     * An out-of-range value either throws or is replaced by the matching default. For example, 5
     * with range [0, 1] and maxDefault 1 returns 1. NaN fails both comparisons and is returned
     * unchanged.
     */
    public static double clampDouble(double value, double minValue, double minDefault,
                                     double maxValue, double maxDefault, boolean throwOnOverflow,
                                     String paramName) {
        double result;
        if (value < minValue) {
            if (throwOnOverflow) {
                throw new ArgumentOutOfRangeException2(paramName);
            }

            result = minDefault;
        } else if (value > maxValue) {
            if (throwOnOverflow) {
                throw new ArgumentOutOfRangeException2(paramName);
            }

            result = maxDefault;
        } else {
            result = value;
        }
        return result;
    }

    /**
     * Rounds with MathUtil.round and then narrows the result to int.
     */
    public static int toIntSaturated(double value) {
        return (int) MathUtil.round(value);
    }

    /**
     * The cast through long drops the fraction toward zero, so -2.7 gives -2. The int cast then
     * keeps only the low 32 bits of the long.
     */
    public static int truncateToInt(double value) {
        return (int) (long) value;
    }

    public static boolean isAsciiOnly(String value) {
        boolean isAscii = true;
        for (int i = 0; i < value.length(); i++) {
            if (value.charAt(i) > 127) {
                isAscii = false;
                break;
            }
        }
        return isAscii;
    }

    public static boolean startsWith(String s, String search, boolean ignoreCase) {
        if (ignoreCase) {
            s = StringUtil.toLowerInvariant(s);
            search = StringUtil.toLowerInvariant(search);
        }
        return StringUtil.compareOrdinal(s, search) >= 0;
    }

    /**
     * Only the space character counts as blank, not tabs or newlines. An empty string is blank.
     */
    public static boolean isBlank(String s) {
        int length = s.length();
        boolean isBlank = true;

        for (int i = 0; i < length; ++i) {
            if (s.charAt(i) != ' ') {
                isBlank = false;
                break;
            }
        }

        return isBlank;
    }

    /**
     * Copies exactly the builder's current length into a new array.
     */
    public static char[] toCharArray(ManagedStringBuilder sb) {
        char[] cs = new char[sb.getLength()];
        sb.getChars(0, cs, 0, sb.getLength());
        return cs;
    }

    /**
     * Uses CharHelper.isWhiteSpace for each char; an empty string returns true.
     */
    public static boolean isAllWhitespace(String s) {
        boolean isWhitespace = true;
        for (int i = 0; i < s.length(); ++i) {
            char c = s.charAt(i);
            if (!CharHelper.isWhiteSpace(c)) {
                isWhitespace = false;
                break;
            }
        }
        return isWhitespace;
    }

    /**
     * An empty string returns false.
     */
    public static boolean hasWhitespace(String s) {
        boolean hasWhitespace = false;
        for (int i = 0; i < s.length(); ++i) {
            char c = s.charAt(i);
            if (CharHelper.isWhiteSpace(c)) {
                hasWhitespace = true;
                break;
            }
        }
        return hasWhitespace;
    }

    /**
     * Nothing is validated, so the result is meaningful only for chars that isHexDigit accepts.
     * For example, 'b' gives 1 + 10 = 11, 'F' gives 15 and '7' gives 7.
     */
    public static int hexValue(char c) {
        int result;
        if (c > '9') {
            if (c <= 'F') {
                result = c - 'A';
            } else {
                result = c - 'a';
            }

            result += 10;
        } else {
            result = c - '0';
        }
        return result;
    }

    public static boolean isHexDigit(char c) {
        return c >= '0' && c <= '9'
                || c >= 'A' && c <= 'F'
                || c >= 'a' && c <= 'f';
    }

    /**
     * An empty string returns true.
     */
    public static boolean isAllDigits(String s) {
        boolean result = true;
        for (int i = 0; i < s.length(); ++i) {
            if (!isDecimalDigit(s.charAt(i))) {
                result = false;
                break;
            }
        }
        return result;
    }

    public static boolean isAllHexDigits(String s) {
        boolean result = true;
        for (int i = 0; i < s.length(); ++i) {
            if (!isHexDigit(s.charAt(i))) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * In reverse mode, offset starts at the last byte and moves backwards, so {0x12, 0xAB} gives
     * "AB12" instead of "12AB".
     */
    public static String toHex(byte[] data, int offset, int length, boolean reverse) {
        ManagedStringBuilder sb = new ManagedStringBuilder(length * 2);

        int step = reverse ? -1 : +1;
        if (reverse) {
            offset += length - 1;
        }

        for (int i = 0; i < length; ++i) {
            sb.append(byteToHexChars(data[offset]));
            offset += step;
        }

        return sb.toString();
    }

    /**
     * Masking with 0xFF stops sign extension of negative bytes, and the high nibble comes first,
     * so 0xAB gives 'A' then 'B'.
     */
    public static char[] byteToHexChars(byte b) {
        char[] hex = new char[2];
        hex[0] = hexDigits[(b & 0xFF) >> 4 & 0xF];
        hex[1] = hexDigits[b & 0xFF & 0xF];
        return hex;
    }

    public static String toHex(byte[] data) {
        return toHex(data, 0, data.length, false);
    }

    public static boolean equalsOrdinal(String s1, String s2) {
        return StringUtils.equalsIgnoreCase(s1, s2);
    }

    /**
     * Also accepts the sizes with width and height swapped, so 100x50 matches 50x100. Both
     * differences must be within the tolerance, which is inclusive.
     */
    public static boolean isNear(SizeF2 p1, SizeF2 p2, double tolerance) {
        if (MathUtil.abs(p1.getWidth() - p2.getWidth()) <= tolerance
                && MathUtil.abs(p1.getHeight() - p2.getHeight()) <= tolerance) {
            return true;
        }

        if (MathUtil.abs(p1.getWidth() - p2.getHeight()) <= tolerance
                && MathUtil.abs(p1.getHeight() - p2.getWidth()) <= tolerance) {
            return true;
        }

        return false;
    }

    /**
     * Index 0 holds the least significant bit, so 0x05 gives true, false, true, then false for the
     * rest.
     */
    public static boolean[] byteToBits(byte b) {
        boolean[] result = new boolean[8];

        for (int i = 0; i < result.length; ++i) {
            result[i] = (b & 0xFF & 1 << i) != 0;
        }

        return result;
    }

    /**
     * Reverses the first three groups of bytes (4, 2 and 2 long) in place and leaves the remaining
     * bytes as they are.
     */
    public static byte[] uriToBytes(Guid2 uri) {
        byte[] data = uri.toByteArray();

        Array2.reverseRange(Array2.wrap(data), 0, 4);
        Array2.reverseRange(Array2.wrap(data), 4, 2);
        Array2.reverseRange(Array2.wrap(data), 6, 2);

        return data;
    }

    public static char[] selectListSeparator() {
        char[] listSeparator;
        switch (ValueFormatter.getDecimalSeparator()) {
            case ',':
                listSeparator = SEMICOLON_SEPARATOR;
                break;
            default:
                listSeparator = COMMA_SEPARATOR;
                break;
        }
        return listSeparator;
    }

    /**
     * The remaining byte count is length minus position; a size equal to that count still fits.
     */
    public static boolean hasAvailable(BinaryReader2 reader, int size) {
        return size <= reader.getStream().getLength() - reader.getStream().getPosition();
    }

    private static boolean isDecimalDigit(char c) {
        return c >= '0' && c <= '9';
    }

    /**
     * Corners run top-left, top-right, bottom-right, bottom-left.
     */
    public static PointF2[] rectangleCorners(Rectangle2 rect) {
        PointF2[] points = ArrayFactory.<PointF2>newArray(PointF2.class, 4);
        points[0] = new PointF2(rect.getLeft(), rect.getTop());
        points[1] = new PointF2(rect.getRight(), rect.getTop());
        points[2] = new PointF2(rect.getRight(), rect.getBottom());
        points[3] = new PointF2(rect.getLeft(), rect.getBottom());
        return points;
    }
}
