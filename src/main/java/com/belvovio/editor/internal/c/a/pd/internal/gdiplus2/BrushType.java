package com.belvovio.editor.internal.c.a.pd.internal.gdiplus2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies the brush type.
 */
public final class BrushType extends EnumBase
{
    /**
     * Specifies a solid color brush type.
     */
    public static final int brushTypeSolidColor = 0;

    /**
     * Specifies a hatch brush type.
     */
    public static final int brushTypeHatchFill = 1;

    /**
     * Specifies a brush type filled with a texture bitmap.
     */
    public static final int brushTypeTextureFill = 2;

    /**
     * Specifies a path gradient brush type.
     */
    public static final int brushTypePathGradient = 3;

    /**
     * Specifies a linear gradient brush type.
     */
    public static final int brushTypeLinearGradient = 4;

    private BrushType()
    {
    }

    static
    {
        // Runs at class initialization, and reading the int constants alone does not cause that.
        EnumBase.register(new BrushTypeInfo());
    }

    private static final class BrushTypeInfo extends EnumBase.ConstantEnumBuilder
    {
        BrushTypeInfo()
        {
            // Integer.class matches the int fields.
            super(BrushType.class, Integer.class);

            // Values 0 to 4 must match the fields one for one. Since 3 equals 1 OR 2, these are
            // single choices, not combinable flags.
            addConstant("BrushTypeSolidColor", 0L);
            addConstant("BrushTypeHatchFill", 1L);
            addConstant("BrushTypeTextureFill", 2L);
            addConstant("BrushTypePathGradient", 3L);
            addConstant("BrushTypeLinearGradient", 4L);
        }
    }
}
