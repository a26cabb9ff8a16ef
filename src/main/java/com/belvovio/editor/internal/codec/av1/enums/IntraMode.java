/*
 * Defines fourteen intra prediction modes as int codes 0 through 13 and registers each under its
 * upper-case name when the class initializes.
 */
package com.belvovio.editor.internal.codec.av1.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Defines {@code IntraMode} enumeration.
 * 
 * <b>Spec reference:</b> value of the prediction mode.
 */
public final class IntraMode extends Enum 
{
    /**
     * dcPred, vPred and hPred take 0, 1 and 2, the same codes as the matching modes in
     * FilterIntraMode and InterIntraMode. Paeth and smooth differ, though: paethPred is 12 here
     * but 4 in FilterIntraMode, so those values need mapping between enums.
     */
    public static final int dcPred = 0x0;

    public static final int vPred = 0x1;

    public static final int hPred = 0x2;

    /**
     * The six d-numbered modes take codes 3 to 8 in the order 45, 135, 113, 157, 203, 67, so their
     * codes do not rise with the number in the name; for example d67Pred is 8 while d45Pred is 3.
     */
    public static final int d45Pred = 0x3;

    public static final int d135Pred = 0x4;

    public static final int d113Pred = 0x5;

    public static final int d157Pred = 0x6;

    public static final int d203Pred = 0x7;

    public static final int d67Pred = 0x8;

    public static final int smoothPred = 0x9;

    public static final int smoothVPred = 0xa;

    public static final int smoothHPred = 0xb;

    public static final int paethPred = 0xc;

    /**
     * uvCflPred takes the last code, 13; the other thirteen modes fill 0 to 12 without gaps.
     */
    public static final int uvCflPred = 0xd;

    private IntraMode() {}

    private final static class IntraModeRegistry extends SimpleEnum
    {
        IntraModeRegistry()
        {
            super(IntraMode.class, Integer.class);
            addConstant("DC_PRED", 0x0L);
            addConstant("V_PRED", 0x1L);
            addConstant("H_PRED", 0x2L);
            addConstant("D45_PRED", 0x3L);
            addConstant("D135_PRED", 0x4L);
            addConstant("D113_PRED", 0x5L);
            addConstant("D157_PRED", 0x6L);
            addConstant("D203_PRED", 0x7L);
            addConstant("D67_PRED", 0x8L);
            addConstant("SMOOTH_PRED", 0x9L);
            addConstant("SMOOTH_V_PRED", 0xaL);
            addConstant("SMOOTH_H_PRED", 0xbL);
            addConstant("PAETH_PRED", 0xcL);
            addConstant("UV_CFL_PRED", 0xdL);
        }
    }

    static
    {
        // Runs at class initialization; reading a constant alone does not trigger it.
        register(new IntraModeRegistry());
    }
}
