package com.belvovio.editor.internal.c.a.i.internal.drawing7;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.e.system.Enum;

@TypeAnnotation
public final class CustomLineCapDataFlags extends Enum
{
    /**
     * Specifies that a FillPath is defined for the CustomLineCap object.
     */
    public static final int fillPath = 0x00000001;
    /**
     * Specifies that a LinePath is defined for the CustomLineCap object.
     */
    public static final int linePath = 0x00000002;


    static
    {
        // Flag enum: a cap may define both paths, giving fillPath | linePath = 0x03, or neither,
        // giving 0.
        register(new FlaggedEnum(CustomLineCapDataFlags.class, Integer.class)
        {
            {
                addConstant("CustomLineCapDataFillPath", 0x00000001);
                addConstant("CustomLineCapDataLinePath", 0x00000002);
            }
        });
    }

    private CustomLineCapDataFlags()
    {
    }
}
