/*
 * Defines fourteen byte codes for the mid line: 0 for any, 1 for no fit, then twelve codes from 2
 * to 13 in four height groups. Their names and values are registered with Enum.register when the
 * class is initialized.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class EmfMidLine extends Enum
{
    private EmfMidLine(){}
    private static final class EmfMidLineEnumInfo extends SimpleEnum
    {
        EmfMidLineEnumInfo()
        {
            // Byte.class matches the byte fields, whose largest value, 13, fits in a signed byte.
            super(EmfMidLine.class,Byte.class);
            addConstant("PAN_ANY", PAN_ANY);
            addConstant("PAN_NO_FIT", PAN_NO_FIT);
            // The groups run standard, high, constant, low, and each takes trimmed, pointed,
            // serifed in turn. A code is therefore 2 plus 3 times the group index plus the shape
            // index: HIGH_SERIFED is 2 + 3*1 + 2 = 7, and LOW_POINTED is 2 + 3*3 + 1 = 12.
            addConstant("PAN_MIDLINE_STANDARD_TRIMMED", PAN_MIDLINE_STANDARD_TRIMMED);
            addConstant("PAN_MIDLINE_STANDARD_POINTED", PAN_MIDLINE_STANDARD_POINTED);
            addConstant("PAN_MIDLINE_STANDARD_SERIFED", PAN_MIDLINE_STANDARD_SERIFED);
            addConstant("PAN_MIDLINE_HIGH_TRIMMED", PAN_MIDLINE_HIGH_TRIMMED);
            addConstant("PAN_MIDLINE_HIGH_POINTED", PAN_MIDLINE_HIGH_POINTED);
            addConstant("PAN_MIDLINE_HIGH_SERIFED", PAN_MIDLINE_HIGH_SERIFED);
            addConstant("PAN_MIDLINE_CONSTANT_TRIMMED", PAN_MIDLINE_CONSTANT_TRIMMED);
            addConstant("PAN_MIDLINE_CONSTANT_POINTED", PAN_MIDLINE_CONSTANT_POINTED);
            addConstant("PAN_MIDLINE_CONSTANT_SERIFED", PAN_MIDLINE_CONSTANT_SERIFED);
            addConstant("PAN_MIDLINE_LOW_TRIMMED", PAN_MIDLINE_LOW_TRIMMED);
            addConstant("PAN_MIDLINE_LOW_POINTED", PAN_MIDLINE_LOW_POINTED);
            addConstant("PAN_MIDLINE_LOW_SERIFED", PAN_MIDLINE_LOW_SERIFED);
        }
    }
    static
    {
        Enum.register(new EmfMidLineEnumInfo());
    }

    public static final byte PAN_ANY = 0;
    public static final byte PAN_NO_FIT = 1;
    public static final byte PAN_MIDLINE_STANDARD_TRIMMED = 2;
    public static final byte PAN_MIDLINE_STANDARD_POINTED = 3;
    public static final byte PAN_MIDLINE_STANDARD_SERIFED = 4;
    public static final byte PAN_MIDLINE_HIGH_TRIMMED = 5;
    public static final byte PAN_MIDLINE_HIGH_POINTED = 6;
    public static final byte PAN_MIDLINE_HIGH_SERIFED = 7;
    public static final byte PAN_MIDLINE_CONSTANT_TRIMMED = 8;
    public static final byte PAN_MIDLINE_CONSTANT_POINTED = 9;
    public static final byte PAN_MIDLINE_CONSTANT_SERIFED = 10;
    public static final byte PAN_MIDLINE_LOW_TRIMMED = 11;
    public static final byte PAN_MIDLINE_LOW_POINTED = 12;
    public static final byte PAN_MIDLINE_LOW_SERIFED = 13;
}
