/*
 * Lists rendering intent codes as int constants, 0 to 3 plus an undefined marker, and registers
 * each one with a display name in EnumBase. Each value is given twice, as a field and in the
 * registration, so the two must change together.
 */
package com.belvovio.editor.internal.c.a.pd.internal.icc3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class RenderingIntent extends EnumBase
{
    private RenderingIntent() { }

    public static final int perceptual = 0;

    public static final int relativeColorimetric = 1;

    public static final int saturation = 2;

    public static final int absoluteColorimetric = 3;

    public static final int undefined = 0x3F3F3F3F;

    static
    {
        EnumBase.register(new EnumBase.EnumRegistration(RenderingIntent.class, Integer.class)
        {
            {
                addValue("Perceptual", 0);
                addValue("RelativeColorimetric", 1);
                addValue("Saturation", 2);
                addValue("AbsoluteColorimetric", 3);
                addValue("Undefined", 0x3F3F3F3F);
            }
        });
    }


}
