/*
 * Declares the brush kinds as named Integer constants numbered 0 to 4, which a static initializer
 * registers with EnumBase once, when the class is first initialized.
 */
package com.belvovio.editor.internal.graphics.internal.metafile;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * <summary>
 * Brush types.
 * </summary>
 */
public final class BrushType extends EnumBase {

    static {
        register(new ValueInfo(BrushType.class, Integer.class) {
            {
                addConstant("BrushTypeSolidColor", 0L);
                addConstant("BrushTypeHatchFill", 1L);
                addConstant("BrushTypeTextureFill", 2L);
                addConstant("BrushTypePathGradient", 3L);
                addConstant("BrushTypeLinearGradient", 4L);
            }
        });
    }

    /**
     * Private, so no instances can be made outside the class; the type only carries its registered
     * constants.
     */
    private BrushType() {

    }
}
