/*
 * Gives names to nine alignment positions as int constants and registers each name with its value
 * in EnumBase. Each value is a single bit: the top row uses bits 0-2, the middle row bits 4-6 and
 * the bottom row bits 8-10, so TopLeft is 1 and BottomRight is 1024.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing5;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ContentAlignment extends EnumBase
{
    // Fields
    public static final int bottomCenter = 512;
    public static final int bottomLeft = 256;
    public static final int bottomRight = 1024;
    public static final int middleCenter = 32;
    public static final int middleLeft = 16;
    public static final int middleRight = 64;
    public static final int topCenter = 2;
    public static final int topLeft = 1;
    public static final int topRight = 4;

    static
    {
        EnumBase.register(new EnumBase.EnumRegistration(ContentAlignment.class, Integer.class)
        {
            {
                // Each name and long value here must match its int field above, since the
                // registration is what links the two.
                addValue("BottomCenter", 512L);
                addValue("BottomLeft", 256L);
                addValue("BottomRight", 1024L);
                addValue("MiddleCenter", 32L);
                addValue("MiddleLeft", 16L);
                addValue("MiddleRight", 64L);
                addValue("TopCenter", 2L);
                addValue("TopLeft", 1L);
                addValue("TopRight", 4L);
            }
        });
    }

}
