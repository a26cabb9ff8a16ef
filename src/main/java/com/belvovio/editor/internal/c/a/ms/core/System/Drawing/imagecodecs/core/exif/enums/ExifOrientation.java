/*
 * Defines eight int codes numbered 1 to 8, from TopLeft to LeftBottom, and registers each name and
 * value with a SimpleEnum.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.exif.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ExifOrientation extends Enum
{
    /**
     * Top left
     */
    public static final int TopLeft = 1;

    /**
     * Top right
     */
    public static final int TopRight = 2;

    /**
     * Bottom right
     */
    public static final int BottomRight = 3;

    /**
     * Bottom left
     */
    public static final int BottomLeft = 4;

    /**
     * Left top
     */
    public static final int LeftTop = 5;

    /**
     * Right top
     */
    public static final int RightTop = 6;

    /**
     * Right bottom
     */
    public static final int RightBottom = 7;

    /**
     * Left bottom
     */
    public static final int LeftBottom = 8;

    static
    {
        register(new SimpleEnum(ExifOrientation.class, Integer.class)
        {
            {
                // Numbering starts at 1, so 0 has no registered name in this class.
                addConstant("TopLeft", 1L);
                addConstant("TopRight", 2L);
                addConstant("BottomRight", 3L);
                addConstant("BottomLeft", 4L);
                // From 5 upward the first word names a side rather than top or bottom: LeftTop,
                // RightTop, RightBottom, LeftBottom.
                addConstant("LeftTop", 5L);
                addConstant("RightTop", 6L);
                addConstant("RightBottom", 7L);
                addConstant("LeftBottom", 8L);
            }
        });
    }

    private ExifOrientation()
    {
    }
}
