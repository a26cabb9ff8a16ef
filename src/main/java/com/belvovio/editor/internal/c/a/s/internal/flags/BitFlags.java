/*
 * Single-bit int masks named by their value, e.g. mask16 = 1 << 4 = 16; mask4096 and mask4096b are
 * equal.
 */
package com.belvovio.editor.internal.c.a.s.internal.flags;

/**
 * Bit flags constant declarations
 */
public class BitFlags {
    public static int mask2 = 1 << 1, mask4 = 1 << 2, mask16 = 1 << 4,
            mask128 = 1 << 7, mask256 = 1 << 8, mask512 = 1 << 9, mask1024 = 1 << 10,
            mask2048 = 1 << 11, mask4096 = 1 << 12, mask8192 = 1 << 13, mask4096b = 1 << 12;
}
