/*
 * Registers five integer-backed brush kinds numbered 0 to 4 when the class initializes: solid
 * colour, hatch, texture, path gradient and linear gradient. The private constructor means the
 * type is used only through these registered values.
 */
package com.belvovio.editor.internal.metafile.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class BrushType extends Enum {
    static {
        register(new SimpleEnum(BrushType.class, Integer.class) {
            {
                addConstant("BrushTypeSolidColor", 0L);
                addConstant("BrushTypeHatchFill", 1L);
                addConstant("BrushTypeTextureFill", 2L);
                addConstant("BrushTypePathGradient", 3L);
                addConstant("BrushTypeLinearGradient", 4L);
            }
        });
    }

    private BrushType() {
    }

}
