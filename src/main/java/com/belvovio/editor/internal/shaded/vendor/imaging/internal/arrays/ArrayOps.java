/*
 * Small helpers for byte arrays: allocation, offset copies through System.arraycopy, conversions
 * that return their argument, a wipe with no effect, and pass-through calls to two callback
 * interfaces.
 */
package com.belvovio.editor.internal.shaded.vendor.imaging.internal.arrays;

public final class ArrayOps {
    public static byte[] newBytes(final int n) {
        return new byte[n];
    }

    /**
     * Copies length bytes from src starting at offset into array starting at 0; offset 4 and
     * length 2 move src[4..5] to array[0..1].
     */
    public static void copyFromOffset(final byte[] src, final byte[] array, final int offset, final int length) {
        System.arraycopy(src, offset, array, 0, length);
    }

    /**
     * The reverse placement: src[0..length-1] goes to array starting at offset.
     */
    public static void copyToOffset(final byte[] src, final byte[] array, final int offset, final int length) {
        System.arraycopy(src, 0, array, offset, length);
    }

    /**
     * Returns the same array object, so later changes through either reference are shared.
     */
    public static byte[] toBytes(final byte[] array) {
        return array;
    }

    public static byte[] fromBytes(final byte[] array) {
        return array;
    }

    public static void wipe(final byte[] array) {
        // Nothing to clear.
    }

    /**
     * System.arraycopy handles overlapping ranges in the same array as if through a temporary
     * copy.
     */
    public static void copyRange(final byte[] src, final int srcIndex, final byte[] dst, final int dst_pos, final int size) {
        System.arraycopy(src, srcIndex, dst, dst_pos, size);
    }

    /**
     * Hands both arrays to the transform in the same order.
     */
    public static void applyBytes(final byte[] a, final byte[] b, final ByteArrayTransform byteArrayTransform) {
        byteArrayTransform.apply(a, b);
    }

    public static void applyInts(final int[] a, final int[] b, final IntArrayTransform intArrayTransform) {
        intArrayTransform.apply(a, b);
    }

    private ArrayOps() {
    }

    public interface ByteArrayTransform {
        void apply(final byte[] p0, final byte[] p1);
    }

    public interface IntArrayTransform {
        void apply(final int[] p0, final int[] p1);
    }
}
