/*
 * Pulls pieces out of an int flags word: lowByte keeps bits 0 to 7, and highByte moves bits 8 to
 * 15 down, so 0x1234 gives 0x34 and 0x12. Each isFlagNSet tests the single bit N, from 0x10000 for
 * bit 16 up to 0x200000 for bit 21.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.flags;

public final class BitMaskUtils {

    private BitMaskUtils() {
    }

    public static int lowByte(int value) {
        return value & 0xFF;
    }

    public static int highByte(int value) {
        return (value & 0xFF00) >> 8;
    }

    public static boolean isFlag16Set(int value) {
        return (value & 0x10000) > 0;
    }

    public static boolean isFlag17Set(int value) {
        return (value & 0x20000) > 0;
    }

    public static boolean isFlag18Set(int value) {
        return (value & 0x40000) > 0;
    }

    public static boolean isFlag19Set(int value) {
        return (value & 0x80000) > 0;
    }

    public static boolean isFlag20Set(int value) {
        return (value & 0x100000) > 0;
    }

    public static boolean isFlag21Set(int value) {
        return (value & 0x200000) > 0;
    }
}
