/*
 * Byte bit flags describing a line, registered as a flagged enum so that several can be combined
 * in one value. Each constant is a distinct power of two, so values can be ORed, and Solid with
 * BehindFill gives 18.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.enums;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;

@TypeAnnotation()
public final class LineTypes extends com.belvovio.editor.internal.c.a.i.system.Enum
{
    /**
     * None is bit 1 rather than 0, so a value of 0 has no flag set at all and is not the same as
     * None.
     */
    public static final byte None = 1;
    public static final byte Solid = 2;
    /**
     * Bit 8 is not used; the values jump from Dashed at 4 to BehindFill at 16.
     */
    public static final byte Dashed = 4;
    public static final byte BehindFill = 16;
    public static final byte ScalePen = 32;
    static
    {
        com.belvovio.editor.internal.c.a.i.system.Enum.<LineTypes>register(new LineTypesDefinition());
    }

    /// To prevent creation
    private LineTypes(){
        super();
    }

    /*Enum definition class*/
    private static final class LineTypesDefinition extends com.belvovio.editor.internal.c.a.i.system.Enum.FlaggedEnum
    {
        LineTypesDefinition()
        {
            // FlaggedEnum with Byte values; the largest flag, 32, fits in a signed byte.
            super(LineTypes.class, Byte.class);
            this.addConstant("None", 1);
            this.addConstant("Solid", 2);
            this.addConstant("Dashed", 4);
            this.addConstant("BehindFill", 16);
            this.addConstant("ScalePen", 32);
        }
    }
}
