/*
 * Bit helpers that split an int into its top 12 bits (mask -1048576) and its low 20 bits (mask
 * 1048575).
 */
package com.belvovio.editor.internal.shapes;

class MaskUtils {
    static int mergeFlags(int type, int mask) {
        return type & -1048576 | mask & 1048575;
    }

    static boolean hasAllLowBits(int type, int mask) {
        int l = mask & 1048575;
        return (type & l) == l;
    }

    static boolean sharesHighBits(int type, int mask) {
        return (type & -1048576 & mask) != 0;
    }

    static boolean hasHighFlag(int type) {
        // True when type has bit 24 or bit 25 set.
        return (type & -1048576 & 50331648) != 0;
    }
}
