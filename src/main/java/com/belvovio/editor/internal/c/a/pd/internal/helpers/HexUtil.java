/*
 * Static helpers for strings, numbers and streams. Most methods pass straight to ArgumentGuard,
 * and several share one underlying call under different names. The string comparison and the null
 * check are done here. The stream helpers copy a Stream into a new MemoryStream2, then either
 * return that stream rewound to the start or return its bytes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.helpers;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * Small byte, string and stream helpers; the work is handed on to ArgumentGuard where it stands.
 */
public final class HexUtil {

    /**
     * This is the same array reference as ArgumentGuard.EMPTY_BYTES, and emptyArray returns that
     * instance on every call rather than a new array.
     */
    public static final byte[] EMPTY_BYTES = ArgumentGuard.EMPTY_BYTES;

    private HexUtil() {
    }

    public static byte[] emptyArray() {
        return EMPTY_BYTES;
    }

    /**
     * isNotEmpty, isNotNullOrEmpty, hasValue and isValid all make the identical ArgumentGuard
     * call, so they always agree.
     */
    public static boolean isNotEmpty(String value) {
        return ArgumentGuard.isNotEmpty(value);
    }

    public static boolean isNotNullOrEmpty(String value) {
        return ArgumentGuard.isNotEmpty(value);
    }

    public static boolean hasValue(String value) {
        return ArgumentGuard.isNotEmpty(value);
    }

    public static boolean isValid(String value) {
        return ArgumentGuard.isNotEmpty(value);
    }

    /**
     * Two nulls are equal, and null never equals a non-null string, so equals(null, "") is false.
     * Otherwise String.equals decides, which is case-sensitive. areEqual and isEqual delegate
     * here.
     */
    public static boolean equals(String left, String right) {
        return left == null ? right == null : left.equals(right);
    }

    public static boolean areEqual(String left, String right) {
        return equals(left, right);
    }

    public static boolean isEqual(String left, String right) {
        return equals(left, right);
    }

    public static boolean isOdd(long value) {
        return ArgumentGuard.isOdd(value);
    }

    /**
     * This is defined as the negation of isOdd, so any value isOdd rejects counts as even.
     */
    public static boolean isEven(long value) {
        return !ArgumentGuard.isOdd(value);
    }

    /** Rounds to the nearest int, as Convert.ToInt32 does. */
    public static int toInt(double value) {
        return ArgumentGuard.toRoundedInt(value);
    }

    public static int toInt32(double value) {
        return ArgumentGuard.toRoundedInt(value);
    }

    /**
     * Throws only for null, using the parameter name as given; any other value, including an empty
     * string, passes.
     */
    public static void checkNotNull(Object value, String paramName) {
        if (value == null) {
            throw new ArgumentNullException(paramName);
        }
    }

    public static String toHexString(byte[] bytes) {
        return ArgumentGuard.toHexString(bytes);
    }

    public static String toHexString(byte[] bytes, int offset, int length, boolean reversed) {
        return ArgumentGuard.toHexString(bytes, offset, length, reversed);
    }

    public static String toHex(byte value) {
        return new String(ArgumentGuard.byteToHexChars(value));
    }

    /** Writes value at offset, lowest byte first. */
    public static void writeInt(int value, byte[] buffer, int offset) {
        ArgumentGuard.writeIntLE(value, buffer, offset);
    }

    public static void copyStream(Stream source, Stream destination) {
        source.copyTo(destination);
    }

    public static MemoryStream2 toMemoryStream(Stream source) {
        MemoryStream2 result = new MemoryStream2();
        source.copyTo(result);
        // Without the rewind, a caller reading the result would start at the end of the copied
        // data.
        result.setPosition(0);
        return result;
    }

    public static byte[] readAllBytes(Stream source) {
        MemoryStream2 buffer = new MemoryStream2();
        source.copyTo(buffer);
        return buffer.toArray();
    }

    /**
     * This is an alias of readAllBytes; toArray and toByteArray below likewise make the same call.
     */
    public static byte[] readStreamBytes(Stream source) {
        return readAllBytes(source);
    }

    public static byte[] toArray(MemoryStream2 stream) {
        return stream.toArray();
    }

    public static byte[] toByteArray(MemoryStream2 stream) {
        return stream.toArray();
    }
}
