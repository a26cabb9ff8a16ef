/*
 * Static helpers that extract the low and high byte of an int flags value and test single bits 16
 * to 21.
 */
package com.belvovio.editor.internal.emfplus.flags;

/**
 * Helpers that read the bytes and bits of a flags value.
 */
public final class EmfPlusFlagBits {

    public static int lowByte(int flags) {
        return (flags & 255);
    }

    public static int highByte(int flags) {
        // Example: 4660 gives a high byte of 18 and a low byte of 52.
        return (flags & 65280) >> 8;
    }

    public static boolean isBit16Set(int flags) {
        // Each mask is a single power of two below the int sign bit, so a set bit gives a positive
        // result and the > 0 test is enough.
        return (flags & 65536) > 0;
    }

    public static boolean isBit17Set(int flags) {
        return (flags & 131072) > 0;
    }

    public static boolean isBit18Set(int flags) {
        return (flags & 262144) > 0;
    }

    public static boolean isBit19Set(int flags) {
        return (flags & 524288) > 0;
    }

    public static boolean isBit20Set(int flags) {
        return (flags & 1048576) > 0;
    }

    public static boolean isBit21Set(int flags) {
        return (flags & 2097152) > 0;
    }

    private EmfPlusFlagBits() {
    }

}
