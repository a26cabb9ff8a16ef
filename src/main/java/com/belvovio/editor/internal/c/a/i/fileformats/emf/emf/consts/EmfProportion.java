/*
 * Defines ten byte codes for proportion: 0 for any, 1 for no fit and 2 through 9 for the
 * proportion kinds. Their names and values are registered with Enum.register on class
 * initialization.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class EmfProportion extends Enum
{
    private EmfProportion(){}
    private static final class EmfProportionEnumInfo extends SimpleEnum
    {
        EmfProportionEnumInfo()
        {
            // Byte.class matches the byte fields below, all in the range 0 to 9.
            super(EmfProportion.class,Byte.class);
            addConstant("PAN_ANY", PAN_ANY);
            addConstant("PAN_NO_FIT", PAN_NO_FIT);
            addConstant("PAN_PROP_OLD_STYLE", PAN_PROP_OLD_STYLE);
            addConstant("PAN_PROP_MODERN", PAN_PROP_MODERN);
            addConstant("PAN_PROP_EVEN_WIDTH", PAN_PROP_EVEN_WIDTH);
            addConstant("PAN_PROP_EXPANDED", PAN_PROP_EXPANDED);
            addConstant("PAN_PROP_CONDENSED", PAN_PROP_CONDENSED);
            addConstant("PAN_PROP_VERY_EXPANDED", PAN_PROP_VERY_EXPANDED);
            addConstant("PAN_PROP_VERY_CONDENSED", PAN_PROP_VERY_CONDENSED);
            addConstant("PAN_PROP_MONOSPACED", PAN_PROP_MONOSPACED);
        }
    }
    /**
     * Registration runs once, when the class is initialized. Because the fields are constants, the
     * table already sees their values even though they are declared after this block.
     */
    static
    {
        Enum.register(new EmfProportionEnumInfo());
    }
    
    public static final byte PAN_ANY = 0;
    public static final byte PAN_NO_FIT = 1;
    public static final byte PAN_PROP_OLD_STYLE = 2;
    public static final byte PAN_PROP_MODERN = 3;
    public static final byte PAN_PROP_EVEN_WIDTH = 4;
    public static final byte PAN_PROP_EXPANDED = 5;
    public static final byte PAN_PROP_CONDENSED = 6;
    public static final byte PAN_PROP_VERY_EXPANDED = 7;
    public static final byte PAN_PROP_VERY_CONDENSED = 8;
    public static final byte PAN_PROP_MONOSPACED = 9;
}
