/*
 * Holds the three XMP array kinds as int constants and, on class load, registers their names and
 * values with Enum.
 */
package com.belvovio.editor.internal.c.a.i.xmp;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class XmpArrayType extends Enum
{
    public static final int UNORDERED = 0;
    public static final int ORDERED = 1;
    public static final int ALTERNATIVE = 2;

    static
    {
        Enum.register(new ArrayTypeEnum());
    }

    private XmpArrayType()
    {
    }

    private static final class ArrayTypeEnum extends SimpleEnum
    {
        ArrayTypeEnum()
        {
            super(XmpArrayType.class, Integer.class);

            // These registered values must stay equal to the int constants above.
            addConstant("UNORDERED", 0L);
            addConstant("ORDERED", 1L);
            addConstant("ALTERNATIVE", 2L);
        }
    }
}
