/*
 * Lists five filter intra prediction modes as int codes 0 to 4 and registers them under upper-case
 * names when the class is initialized.
 */
package com.belvovio.editor.internal.codec.av1.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Defines {@code FilterIntraMode} enumeration.
 * 
 * <b>Spec reference:</b> Intra Prediction Modes
 */
public final class FilterIntraMode extends Enum 
{
    /**
     * The codes run 0 to 4 with no gaps, in the same order the registry below adds them, so a code
     * can index a five-entry array directly.
     */
    public static final int filterDcPred = 0x0;

    public static final int filterVPred = 0x1;

    public static final int filterHPred = 0x2;

    public static final int filterD157Pred = 0x3;

    public static final int filterPaethPred = 0x4;

    private FilterIntraMode() {}

    private final static class FilterIntraModeRegistry extends SimpleEnum
    {
        FilterIntraModeRegistry()
        {
            super(FilterIntraMode.class, Integer.class);
            addConstant("FILTER_DC_PRED", 0x0L);
            addConstant("FILTER_V_PRED", 0x1L);
            addConstant("FILTER_H_PRED", 0x2L);
            addConstant("FILTER_D157_PRED", 0x3L);
            addConstant("FILTER_PAETH_PRED", 0x4L);
        }
    }

    static
    {
        // Reading the int constants does not run this block, because they are compile-time
        // constants.
        register(new FilterIntraModeRegistry());
    }
}
