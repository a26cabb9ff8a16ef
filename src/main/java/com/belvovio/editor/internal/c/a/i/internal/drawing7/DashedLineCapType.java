package com.belvovio.editor.internal.c.a.i.internal.drawing7;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class DashedLineCapType extends Enum
{
    /**
     * Used to specify a flat end cap.
     */
    public static final int flat = 0;
    /**
     * Used to specify a round end cap.
     */
    public static final int round = 2;
    /**
     * Used to specify a triangular end cap.
     */
    public static final int triangle = 3;


    static
    {
        // Value 1 is not defined, so the numbering jumps from flat at 0 to round at 2. Keep these
        // numbers as they are rather than closing the gap.
        register(new SimpleEnum(DashedLineCapType.class, Integer.class)
        {
            {
                addConstant("DashedLineCapTypeFlat", 0);
                addConstant("DashedLineCapTypeRound", 2);
                addConstant("DashedLineCapTypeTriangle", 3);
            }
        });
    }

    private DashedLineCapType()
    {
    }
}
