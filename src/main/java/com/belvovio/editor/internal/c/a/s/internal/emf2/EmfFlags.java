/*
 * Reads bit fields from a flags value: extractByte returns bits 8 to 15 (0x1234 gives 0x12), and
 * isExtendedFlag tests bit 16 (0x10000).
 */
package com.belvovio.editor.internal.c.a.s.internal.emf2;

public class EmfFlags {
    public static int extractByte(long flags) {
        return (((int) flags & 0xff00) >> 8);
    }

    public static boolean isExtendedFlag(long flags) {
        long intFlags = flags & 0xFFFFFFFFL;
        long firstBitAt = 0x10000L & intFlags;
        return (firstBitAt & 0xFFFFFFFFL) > 0;
    }
}
