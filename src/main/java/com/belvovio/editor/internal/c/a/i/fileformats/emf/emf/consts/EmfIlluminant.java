/*
 * Lists nine illuminant codes, 0 through 8, as int constants. When the class is initialized, it
 * registers a table pairing each constant's name with its value through Enum.register.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class EmfIlluminant extends Enum
{
    /**
     * The constructor is private, so the class only carries constants and no instance is ever
     * made.
     */
    private EmfIlluminant(){}
    /**
     * Builds the name-to-value table. Integer.class in the super call matches the int fields, and
     * every field below is added once.
     */
    private static final class EmfIlluminantEnumInfo extends SimpleEnum
    {
        EmfIlluminantEnumInfo()
        {
            super(EmfIlluminant.class,Integer.class);
            addConstant("ILLUMINANT_DEVICE_DEFAULT", ILLUMINANT_DEVICE_DEFAULT);
            addConstant("ILLUMINANT_TUNGSTEN", ILLUMINANT_TUNGSTEN);
            addConstant("ILLUMINANT_B", ILLUMINANT_B);
            addConstant("ILLUMINANT_DAYLIGHT", ILLUMINANT_DAYLIGHT);
            addConstant("ILLUMINANT_D50", ILLUMINANT_D50);
            addConstant("ILLUMINANT_D55", ILLUMINANT_D55);
            addConstant("ILLUMINANT_D65", ILLUMINANT_D65);
            addConstant("ILLUMINANT_D75", ILLUMINANT_D75);
            addConstant("ILLUMINANT_FLUORESCENT", ILLUMINANT_FLUORESCENT);
        }
    }
    static
    {
        Enum.register(new EmfIlluminantEnumInfo());
    }
    public static final int ILLUMINANT_DEVICE_DEFAULT = 0;
    public static final int ILLUMINANT_TUNGSTEN = 1;
    public static final int ILLUMINANT_B = 2;
    public static final int ILLUMINANT_DAYLIGHT = 3;
    public static final int ILLUMINANT_D50 = 4;
    public static final int ILLUMINANT_D55 = 5;
    public static final int ILLUMINANT_D65 = 6;
    public static final int ILLUMINANT_D75 = 7;
    public static final int ILLUMINANT_FLUORESCENT = 8;
}
