package com.belvovio.editor.internal.c.a.i.internal.drawing7;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class CustomLineCapDataType extends Enum
{
    /**
     * Specifies a CustomLineCap object that is defined by the user.
     */
    public static final int defaultType = 0;
    /**
     * Specifies a predefined AdjustableArrowCap object.
     */
    public static final int adjustableArrow = 1;


    static
    {
        // There are only two kinds: 0 for a user-defined cap and 1 for the predefined adjustable
        // arrow.
        register(new SimpleEnum(CustomLineCapDataType.class, Integer.class)
        {
            {
                addConstant("CustomLineCapDataTypeDefault", 0);
                addConstant("CustomLineCapDataTypeAdjustableArrow", 1);
            }
        });
    }

    private CustomLineCapDataType()
    {
    }
}
