/*
 * Holds five consecutive int codes, 0 through 4, and registers each name with its value through an
 * anonymous SimpleEnum subclass whose instance initializer lists them.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.exif.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ExifGainControl extends Enum
{
    /**
     * None
     */
    public static final int None = 0;

    /**
     * Low gain up
     */
    public static final int LowGainUp = 1;

    /**
     * High gain up
     */
    public static final int HighGainUp = 2;

    /**
     * Low gain down
     */
    public static final int LowGainDown = 3;

    /**
     * High gain down
     */
    public static final int HighGainDown = 4;

    /**
     * Reading a field such as HighGainUp does not run this block, because Java inlines
     * compile-time int constants; registration happens when the class itself is initialized.
     */
    static
    {
        register(new SimpleEnum(ExifGainControl.class, Integer.class)
        {
            {
                addConstant("None", 0L);
                addConstant("LowGainUp", 1L);
                addConstant("HighGainUp", 2L);
                addConstant("LowGainDown", 3L);
                addConstant("HighGainDown", 4L);
            }
        });
    }

    private ExifGainControl()
    {
    }
}
