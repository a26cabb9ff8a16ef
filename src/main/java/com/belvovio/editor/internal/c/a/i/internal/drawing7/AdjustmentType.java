package com.belvovio.editor.internal.c.a.i.internal.drawing7;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Kinds of bitmap adjustment, numbered 0 to 7 with no gaps.
 */
public final class AdjustmentType extends Enum
{
    /**
     * Matrix modifications that change the exposure of a bitmap.
     */
    public static final int exposure = 0;
    /**
     * Matrix modifications that change the density of a bitmap.
     */
    public static final int density = 1;
    /**
     * Matrix modifications that change the contrast of a bitmap.
     */
    public static final int contrast = 2;
    /**
     * Matrix modifications that change the highlight of a bitmap.
     */
    public static final int highlight = 3;
    /**
     * Matrix modifications that change the shadows of a bitmap.
     */
    public static final int shadow = 4;
    /**
     * Matrix modifications that change the midtones of a bitmap.
     */
    public static final int midtone = 5;
    /**
     * Matrix modifications that change the white saturation of a bitmap.
     */
    public static final int whiteSaturation = 6;
    /**
     * Matrix modifications that change the black saturation of a bitmap.
     */
    public static final int blackSaturation = 7;


    static
    {
        // The registered names use an Adjust prefix instead of the type name, unlike the other
        // enums in this package. The numbers must still match the constants above one for one.
        register(new SimpleEnum(AdjustmentType.class, Integer.class)
        {
            {
                addConstant("AdjustExposure", 0);
                addConstant("AdjustDensity", 1);
                addConstant("AdjustContrast", 2);
                addConstant("AdjustHighlight", 3);
                addConstant("AdjustShadow", 4);
                addConstant("AdjustMidtone", 5);
                addConstant("AdjustWhiteSaturation", 6);
                addConstant("AdjustBlackSaturation", 7);
            }
        });
    }

    private AdjustmentType()
    {
    }
}
