package com.belvovio.editor.internal.graphics.internal.metafile;

/**
 * <summary>Helper methods for working with flags.</summary>
 *
 */
public class MetafileFlags {
    /**
     * <summary>Returns the high byte of the specified flags value.</summary>
     *
     * @param flagsValue Flags value.
     * @return the high byte of the low 16 bits.
     */
    public static int getHighByte(int flagsValue) {
        // 65280 is 0xFF00, so only bits 8 to 15 survive: 0x12345 gives 0x23.
        return (flagsValue & 65280) >> 8;
    }

    /**
     * <summary>Returns true if the extended flag is present in the specified value.</summary>
     *
     * @param flagsValue Flags value.
     * @return true if bit 16 is set.
     */
    public static boolean hasExtendedFlag(int flagsValue) {
        // 65536 is 0x10000, so the low 16 bits never affect the result.
        return (flagsValue & 65536) > 0;
    }
}
