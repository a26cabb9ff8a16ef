/*
 * Validates the arguments in a fixed order: nulls, then primitive array type, then non-negative
 * offsets and count, then byte bounds. A byte[] to byte[] copy goes straight to System.arraycopy.
 * Every other pairing is copied one byte at a time: getByte shifts a byte out of its element, and
 * setByte reads the target element, replaces one byte and writes the element back.
 */
package com.belvovio.editor.internal.c.a.ms.System;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.dotnet.System.Array2;

/**
 * .NET System.Buffer: copies raw bytes between arrays of primitives. Offsets and count are in
 * bytes, not elements, and each element's bytes are laid out little-endian (a char of 'A' is the
 * bytes 0x41, 0x00), so arrays of different element types can be copied into each other.
 */
public final class Buffer {

    private Buffer() {
    }

    public static void blockCopy(Array2 src, int srcOffset, Array2 dst, int dstOffset, int count) {
        // A null wrapper is passed on as null so the Object overload throws ArgumentNullException
        // naming the right parameter.
        blockCopy(src == null ? null : Array2.getDataOf(src), srcOffset,
                dst == null ? null : Array2.getDataOf(dst), dstOffset, count);
    }

    public static void blockCopy(Object src, int srcOffset, Object dst, int dstOffset, int count) {
        if (src == null) {
            throw new ArgumentNullException("src");
        }
        if (dst == null) {
            throw new ArgumentNullException("dst");
        }
        // Lengths are taken before the offset checks, so an array of the wrong type is rejected
        // before any range error.
        int srcLength = byteLength(src, "src");
        int dstLength = byteLength(dst, "dst");
        if (srcOffset < 0) {
            throw new ArgumentOutOfRangeException("srcOffset", "Non-negative number required.");
        }
        if (dstOffset < 0) {
            throw new ArgumentOutOfRangeException("dstOffset", "Non-negative number required.");
        }
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "Non-negative number required.");
        }
        // Bounds are in bytes: an int[3] is 12 bytes, so srcOffset 10 with count 3 fails as 2 < 3.
        // Subtracting instead of adding keeps the test clear of int overflow.
        if (srcLength - srcOffset < count || dstLength - dstOffset < count) {
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        }
        if (src instanceof byte[] && dst instanceof byte[]) {
            // arraycopy handles overlap within one array by itself, so no direction check is
            // needed here.
            System.arraycopy(src, srcOffset, dst, dstOffset, count);
            return;
        }
        // When the source lies after the destination, the forward loop below reads each byte
        // before it is overwritten.
        if (src == dst && srcOffset < dstOffset) {
            // Overlapping ranges in one array: copy from the end, as memmove does.
            for (int i = count - 1; i >= 0; i--) {
                setByte(dst, dstOffset + i, getByte(src, srcOffset + i));
            }
        } else {
            for (int i = 0; i < count; i++) {
                setByte(dst, dstOffset + i, getByte(src, srcOffset + i));
            }
        }
    }

    private static int elementSize(Object array) {
        if (array instanceof byte[] || array instanceof boolean[]) {
            return 1;
        }
        if (array instanceof short[] || array instanceof char[]) {
            return 2;
        }
        if (array instanceof int[] || array instanceof float[]) {
            return 4;
        }
        if (array instanceof long[] || array instanceof double[]) {
            return 8;
        }
        // Zero marks an unsupported type; byteLength turns it into an ArgumentException.
        return 0;
    }

    private static int byteLength(Object array, String name) {
        int size = elementSize(array);
        if (size == 0) {
            throw new ArgumentException("Object must be an array of primitives.", name);
        }
        return java.lang.reflect.Array.getLength(array) * size;
    }

    private static long getElement(Object array, int index) {
        if (array instanceof byte[]) {
            // Sign extension of byte, short and int is harmless, because getByte keeps only the
            // low 8 bits after shifting.
            return ((byte[]) array)[index];
        }
        if (array instanceof boolean[]) {
            return ((boolean[]) array)[index] ? 1 : 0;
        }
        if (array instanceof short[]) {
            return ((short[]) array)[index];
        }
        if (array instanceof char[]) {
            return ((char[]) array)[index];
        }
        if (array instanceof int[]) {
            return ((int[]) array)[index];
        }
        if (array instanceof float[]) {
            // Floats and doubles travel as raw bit patterns, so NaN payloads are kept unchanged.
            return Float.floatToRawIntBits(((float[]) array)[index]);
        }
        if (array instanceof long[]) {
            return ((long[]) array)[index];
        }
        // Only a double[] can get here, since elementSize has already accepted the array and every
        // other type is matched above.
        return Double.doubleToRawLongBits(((double[]) array)[index]);
    }

    private static void setElement(Object array, int index, long bits) {
        // Narrowing casts keep the low bits of the assembled value; a boolean becomes true for any
        // non-zero low byte.
        if (array instanceof byte[]) {
            ((byte[]) array)[index] = (byte) bits;
        } else if (array instanceof boolean[]) {
            ((boolean[]) array)[index] = (bits & 0xFF) != 0;
        } else if (array instanceof short[]) {
            ((short[]) array)[index] = (short) bits;
        } else if (array instanceof char[]) {
            ((char[]) array)[index] = (char) bits;
        } else if (array instanceof int[]) {
            ((int[]) array)[index] = (int) bits;
        } else if (array instanceof float[]) {
            ((float[]) array)[index] = Float.intBitsToFloat((int) bits);
        } else if (array instanceof long[]) {
            ((long[]) array)[index] = bits;
        } else {
            ((double[]) array)[index] = Double.longBitsToDouble(bits);
        }
    }

    private static byte getByte(Object array, int byteIndex) {
        int size = elementSize(array);
        // For an int[] with byteIndex 6, the element is 6 / 4 = 1 and the shift is (6 % 4) * 8 =
        // 16, giving that element's third-lowest byte.
        int shift = (byteIndex % size) * 8;
        return (byte) (getElement(array, byteIndex / size) >>> shift);
    }

    private static void setByte(Object array, int byteIndex, byte value) {
        int size = elementSize(array);
        int index = byteIndex / size;
        int shift = (byteIndex % size) * 8;
        long bits = getElement(array, index);
        // Clears the target byte and ORs in the new one, masked with 0xFF so a negative byte does
        // not sign-extend over higher bytes: bits 0x11223344, shift 8 and value 0xAA give
        // 0x1122AA44.
        bits = (bits & ~(0xFFL << shift)) | ((value & 0xFFL) << shift);
        // The whole element is written back, since a single byte of an element cannot be stored on
        // its own.
        setElement(array, index, bits);
    }
}
