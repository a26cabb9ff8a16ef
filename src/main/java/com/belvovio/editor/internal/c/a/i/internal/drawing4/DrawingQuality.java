package com.belvovio.editor.internal.c.a.i.internal.drawing4;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 Specifies the quality of GDI+ drawing.
*/

final class DrawingQuality extends Enum
{
    private DrawingQuality()
    {
    }

    static
    {
        Enum.register(new Constants());
    }

    /**
     Default quality. The value of this constant is 0.
    */
    public static final int GDI_DEFAULT = 0;

    /**
     Favors speed over quality. The value of this constant is 1.
    */
    public static final int HIGH_SPEED = 1;

    /**
     Use this value if your primary concern is the appearance of the drawing, not speed. The value of this constant is 2.
    */
    public static final int HIGH_QUALITY = 2;

    /**
     The value of this constant is 3.
    */
    public static final int NONE = 3;

    /**
     The value of this constant is 4.
    */
    public static final int HALF = 4;

    /**
     An invalid value. The value of this constant is -1.
    */
    public static final int INVALID = -1;

    /**
     * The qualities run 0 to 4. INVALID is -1, outside that range, so it never equals a real
     * quality. The registered names are mixed-case forms such as "GdiDefault".
     */
    private static final class Constants extends Enum.SimpleEnum
    {
        Constants()
        {
            super(DrawingQuality.class, Integer.class);
                    this.addConstant("GdiDefault", 0L);
                    this.addConstant("HighSpeed", 1L);
                    this.addConstant("HighQuality", 2L);
                    this.addConstant("None", 3L);
                    this.addConstant("Half", 4L);
                    this.addConstant("Invalid", -1L);
        }
    }
}
