/*
 * Reverses the byte order of 16- and 32-bit values held in wider types, masking so that results
 * carry no sign extension.
 */
package com.belvovio.editor.internal.cff;

/**
 * Endianness conversion.
 */
public class EndianUtils {

    /**
     * Only the low 32 bits count and the result is non-negative: 0x12345678 becomes 0x78563412.
     */
    public static long reverseBytes32(long longValue) {
        return ((longValue & 0xFFFFFFFFL & 0xFFL) << 24) | ((longValue & 0xFFFFFFFFL & 0xFF00L) << 8) | ((longValue & 0xFFFFFFFFL & 0xFF0000L) >> 8) | ((longValue & 0xFFFFFFFFL & 0xFF000000L) >> 24);
    };

    /**
       Swaps the two bytes of a short value.
     */
    public static short reverseShortBytes(short shortValue) {
        // The sign-extended int is masked to 16 bits, so the short 0x80FF becomes 0xFF80.
        return (short)(reverseBytes16((int)shortValue) & 0xFFFF);
    }

    public static int reverseBytes16(int intValue) {
        return ((intValue & 0xFFFF & 0xFF) << 8) | ((intValue & 0xFFFF & 0xFF00) >> 8);
    }
}
