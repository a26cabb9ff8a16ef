/*
 * Sign helpers built on arithmetic shift: signMask yields -1 or 0, and signOrOne yields -1 or 1.
 */
package com.belvovio.editor.internal.c.a.s.internal.codec;

public class BitMath {
    public static int signMask(final int value) {
        return value >> 31;
    }

    public static int signOrOne(final int value) {
        return value >> 31 | 0x1;
    }
}
