/*
 * Orientation codes as int constants, also registered by name with EnumBase under Integer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.exif3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class Orientation2 extends EnumBase
{
    static
    {
        EnumBase.register(new EnumBase.EnumRegistration(Orientation2.class, Integer.class)
        {
            {
                // Values run 1 to 8 with no entry for 0. Each name pairs two edges, with TopLeft
                // at 1 and LeftBottom at 8, in the same order as the constants below.
                addValue("TopLeft", 1);
                addValue("TopRight", 2);
                addValue("BottomRight", 3);
                addValue("BottomLeft", 4);
                addValue("LeftTop", 5);
                addValue("RightTop", 6);
                addValue("RightBottom", 7);
                addValue("LeftBottom", 8);
            }
        });
    }

    private Orientation2()
    {
    }

    public static final int TopLeft = 1;
    public static final int TopRight = 2;
    public static final int BottomRight = 3;
    public static final int BottomLeft = 4;
    public static final int LeftTop = 5;
    public static final int RightTop = 6;
    public static final int RightBottom = 7;
    public static final int LeftBottom = 8;
}
