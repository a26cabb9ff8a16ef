/*
 * Encodes the eight ordered pairs of signs other than zero-zero as codes 0 to 7, and registers
 * them by name when the class initializes.
 */
package com.belvovio.editor.internal.codec.av1.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Defines {@code SignCombination} enumeration.
 */
public final class SignCombination extends Enum 
{
    /**
     * With zero as 0, negative as 1 and positive as 2, as in DeltaSign, the code of a pair (a, b)
     * is 3*a + b - 1. For example, positiveNegative is 3*2 + 1 - 1 = 6 and zeroNegative is 0 + 1 -
     * 1 = 0; zero-zero would come out as -1 and has no constant.
     */
    public static final int zeroNegative = 0x0;

    public static final int zeroPositive = 0x1;

    public static final int negativeZero = 0x2;

    public static final int negativeNegative = 0x3;

    public static final int negativePositive = 0x4;

    public static final int positiveZero = 0x5;

    public static final int positiveNegative = 0x6;

    public static final int positivePositive = 0x7;

    private SignCombination() {}

    private final static class SignCombinationRegistry extends SimpleEnum
    {
        SignCombinationRegistry()
        {
            super(SignCombination.class, Integer.class);
            addConstant("ZERO_NEGATIVE", 0x0L);
            addConstant("ZERO_POSITIVE", 0x1L);
            addConstant("NEGATIVE_ZERO", 0x2L);
            addConstant("NEGATIVE_NEGATIVE", 0x3L);
            addConstant("NEGATIVE_POSITIVE", 0x4L);
            addConstant("POSITIVE_ZERO", 0x5L);
            addConstant("POSITIVE_NEGATIVE", 0x6L);
            addConstant("POSITIVE_POSITIVE", 0x7L);
        }
    }

    static
    {
        // Runs at class initialization only; reading a constant does not trigger it.
        register(new SignCombinationRegistry());
    }
}
