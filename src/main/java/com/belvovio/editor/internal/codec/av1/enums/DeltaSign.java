/*
 * Encodes a sign as 0 for zero, 1 for neg and 2 for pos, and registers those codes by name when
 * the class initializes.
 */
package com.belvovio.editor.internal.codec.av1.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Defines {@code DeltaSign} enumeration.
 */
public final class DeltaSign extends Enum 
{
    public static final int zero = 0x0;

    public static final int neg = 0x1;

    public static final int pos = 0x2;

    private DeltaSign() {}

    private final static class DeltaSignRegistry extends SimpleEnum
    {
        DeltaSignRegistry()
        {
            super(DeltaSign.class, Integer.class);
            addConstant("ZERO", 0x0L);
            addConstant("NEG", 0x1L);
            addConstant("POS", 0x2L);
        }
    }

    static
    {
        // Runs once, at class initialization; a plain read of zero, neg or pos is a compile-time
        // constant and does not trigger it.
        register(new DeltaSignRegistry());
    }
}
