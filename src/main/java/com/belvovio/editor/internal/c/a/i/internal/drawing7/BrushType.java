package com.belvovio.editor.internal.c.a.i.internal.drawing7;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class BrushType extends Enum
{
    /// Indicates a solid color brush.
    public static final int solidColor = 0;
    /// Indicates a hatch brush.
    public static final int hatchFill = 1;
    /// Indicates a texture brush.
    public static final int textureFill = 2;
    /// Indicates a path gradient brush.
    public static final int pathGradient = 3;
    /// Indicates a linear gradient brush.
    public static final int linearGradient = 4;


    static
    {
        // Registers the five brush kinds, 0 to 4, as a simple, non-flag enum. A value names
        // exactly one kind, and the registered numbers must match the constants above.
        register(new SimpleEnum(BrushType.class, Integer.class)
        {
            {
                addConstant("BrushTypeSolidColor", 0);
                addConstant("BrushTypeHatchFill", 1);
                addConstant("BrushTypeTextureFill", 2);
                addConstant("BrushTypePathGradient", 3);
                addConstant("BrushTypeLinearGradient", 4);
            }
        });
    }

    private BrushType()
    {
    }
}
