/*
 * Defines four inter-intra modes with int codes 0 to 3 and registers them by upper-case name when
 * the class initializes.
 */
package com.belvovio.editor.internal.codec.av1.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Defines {@code InterIntraMode} enumeration.
 * 
 * <b>Spec reference:</b> value of the prediction mode.
 */
public final class InterIntraMode extends Enum 
{
    /**
     * The codes run 0 to 3 with no gaps; iiSmoothPred, at 3, is the largest, whereas smoothPred in
     * IntraMode is 9, so the two enums' smooth codes are not interchangeable.
     */
    public static final int iiDcPred = 0x0;

    public static final int iiVPred = 0x1;

    public static final int iiHPred = 0x2;

    public static final int iiSmoothPred = 0x3;

    private InterIntraMode() {}

    private final static class InterIntraModeRegistry extends SimpleEnum
    {
        InterIntraModeRegistry()
        {
            super(InterIntraMode.class, Integer.class);
            addConstant("II_DC_PRED", 0x0L);
            addConstant("II_V_PRED", 0x1L);
            addConstant("II_H_PRED", 0x2L);
            addConstant("II_SMOOTH_PRED", 0x3L);
        }
    }

    static
    {
        // Runs at class initialization only, not when a constant is merely read.
        register(new InterIntraModeRegistry());
    }
}
