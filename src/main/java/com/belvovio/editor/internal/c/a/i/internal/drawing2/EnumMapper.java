package com.belvovio.editor.internal.c.a.i.internal.drawing2;

/**
 * Maps and converts enumeration values.
 */
public final class EnumMapper
{
    // ==================== Private Constructor ====================
 
    private EnumMapper() {
    }

 
    /**
     * Toggles boolean-like enum value.
     *
     * @param value the current value (0 or non-zero)
     * @return 0 if input was non-zero, 1 if input was 0
     */
    public static int toggle(int value) {
        // Any non-zero value maps to 0, not just 1, so toggling twice turns 5 into 1.
        return (value == 0) ? 1 : 0;
    }

    /**
     * Swaps two related enum values.
     *
     * @param value the current value
     * @return 1 for input 2, 2 for input 1, 0 for others
     */
    public static int swapPair(int value) {
        // Only 1 and 2 swap; 0 and every other value map to 0, so those inputs cannot be
        // recovered.
        switch (value) {
            case 1:
                return 2;
            case 2:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Shifts down enum value with special handling.
     *
     * @param value the current value
     * @return 0 for input 1, 1 for input 2, 2 for others
     */
    public static int shiftDown(int value) {
        // Every value other than 1 and 2, including 0, maps to 2.
        switch (value) {
            case 1:
                return 0;
            case 2:
                return 1;
            default:
                return 2;
        }
    }

 
    /**
     * Checks if value is 1 or 3.
     *
     * @param value the byte value
     * @return true if value is 1 or 3
     */
    public static boolean hasFirstBit(byte value) {
        // Compares whole values, not bits: 5 and 7 have the low bit set yet return false.
        return value == 1 || value == 3;
    }

    /**
     * Checks if value is 2 or 3.
     *
     * @param value the byte value
     * @return true if value is 2 or 3
     */
    public static boolean hasSecondBit(byte value) {
        // Compares whole values, not bits: 6 and 7 have this bit set yet return false.
        return value == 2 || value == 3;
    }
}
