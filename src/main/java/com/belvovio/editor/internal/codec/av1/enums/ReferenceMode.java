package com.belvovio.editor.internal.codec.av1.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Defines {@code ReferenceMode} enumeration.
 * 
 * <b>Spec reference:</b> The ReferenceMode is an enum variable that describes the provided predictors for current frame
 */
public final class ReferenceMode extends Enum 
{
    /**
     * The two modes take 0 and 1, so a mode fits in a single bit.
     */
    public static final int singleReference = 0x0;

    public static final int compoundReference = 0x1;

    private ReferenceMode() {}

    private final static class ReferenceModeRegistry extends SimpleEnum
    {
        ReferenceModeRegistry()
        {
            // Each name must keep the value of the int constant it mirrors.
            super(ReferenceMode.class, Integer.class);
            addConstant("SINGLE_REFERENCE", 0x0L);
            addConstant("COMPOUND_REFERENCE", 0x1L);
        }
    }

    static
    {
        register(new ReferenceModeRegistry());
    }
}
