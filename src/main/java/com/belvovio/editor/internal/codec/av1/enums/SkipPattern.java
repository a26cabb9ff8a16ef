/*
 * Defines four skip-pattern codes, 0 to 3, and registers them under upper-case names when the
 * class initializes.
 */
package com.belvovio.editor.internal.codec.av1.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Defines {@code SkipPattern} enumeration.
 */
public final class SkipPattern extends Enum 
{
    /**
     * hnzvnz (3) equals hnzvz (1) OR hzvnz (2), and zero is 0, so every code fits in two bits.
     */
    public static final int zero = 0x0;

    public static final int hnzvz = 0x1;

    public static final int hzvnz = 0x2;

    public static final int hnzvnz = 0x3;

    private SkipPattern() {}

    private final static class SkipPatternRegistry extends SimpleEnum
    {
        SkipPatternRegistry()
        {
            super(SkipPattern.class, Integer.class);
            addConstant("ZERO", 0x0L);
            addConstant("HNZVZ", 0x1L);
            addConstant("HZVNZ", 0x2L);
            addConstant("HNZVNZ", 0x3L);
        }
    }

    static
    {
        register(new SkipPatternRegistry());
    }
}
