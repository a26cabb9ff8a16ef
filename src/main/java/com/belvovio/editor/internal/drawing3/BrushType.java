package com.belvovio.editor.internal.drawing3;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Specifies the type of a brush.
 */
public final class BrushType extends Enum {
    // A brush of a single color.
    public static final int SOLID_COLOR = 0;
    // A brush filling with a hatch pattern.
    public static final int HATCH_FILL = 1;
    // A brush filling with a texture image.
    public static final int TEXTURE_FILL = 2;
    // A brush filling with a path gradient.
    public static final int PATH_GRADIENT = 3;
    // A brush filling with a linear gradient.
    public static final int LINEAR_GRADIENT = 4;

    static {
        // Registers the name of each constant so the Enum base can map names to values and back;
        // every long value here must equal the int field of the same name.
        register(new SimpleEnum(BrushType.class, Integer.class) {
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
