package com.belvovio.editor.internal.c.a.s.internal.numerics;

import com.belvovio.editor.internal.encoding.TextBuilder2;

/**
 * 
 * Represents a version number that is packed in a 32 bit integer.
 * 
 */
public class PackedVersion
{


    /**
     * Gets the high word of the packed version.
     * 
     * @return The high word of the packed version.
     */
    public static int getHighWord(int value) {
        // Masking after the arithmetic shift drops sign extension. A negative packed value
        // therefore still yields a word from 0 to 65535.
        return ((value >> 16) & 0xFFFF);
    }

    /**
     * Gets the low word of the packed version.
     * 
     * @return The low word of the packed version.
     */
    public static int getLowWord(int value) {
        return (value & 0xFFFF);
    }

    /**
     * Packs a high and a low word in a 32 bit integer.
     * 
     * @return The packed version.
     */
    public static int pack(int high, int low) {
        // Both parts are cut to 16 bits before packing. For example, pack(1, 2) gives 0x00010002,
        // which is 65538.
        return ((((high & 0xFFFF) << 16) | (low & 0xFFFF)));
    }

    /**
     * Creates a string representation of the specified version number.
     * 
     * @return The version number as string.
     */
    public static String toVersionString(int value) {
        TextBuilder2 stringBuilder = new TextBuilder2();
        stringBuilder.append(PackedVersion.getHighWord(value));
        stringBuilder.append(".");
        stringBuilder.append(PackedVersion.getLowWord(value));
        // Both words print as unsigned decimals, so 65538 becomes "1.2".
        return stringBuilder.toString();
    }

}
