package com.belvovio.editor.internal.c.a.pd.internal.geometry3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * One value per brush kind, 0 to 4, with no gaps or aliases.
 */
public final class BrushType extends EnumBase {
    /**
     SolidBrush is used to draw
     */
    public static final int SolidColor = 0;
    /**
     HatchBrush is used to draw.
     */
    public static final int HatchFill = 1;
    /**
     TextureBrush is used to draw.
     */
    public static final int TextureFill = 2;
    /**
     PathGradientBrush is used to draw.
     */
    public static final int PathGradient = 3;
    /**
     LinearGradientBrush is used to draw.
     */
    public static final int LinearGradient = 4;

    public BrushType() {
    }

    static {
        // Each registered value must equal its field; change both together.
        EnumBase.register(new EnumBase.EnumRegistration(BrushType.class, Integer.class) {
            {
                addConstant("SolidColor", 0L);
                addConstant("HatchFill", 1L);
                addConstant("TextureFill", 2L);
                addConstant("PathGradient", 3L);
                addConstant("LinearGradient", 4L);
            }
        });
    }
}
