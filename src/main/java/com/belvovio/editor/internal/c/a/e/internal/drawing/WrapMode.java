package com.belvovio.editor.internal.c.a.e.internal.drawing;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Specifies how a texture or gradient is tiled when a region is filled.
 * @see GradientBrush
 */
public final class WrapMode extends Enum {
    static {
        register(new SimpleEnum(WrapMode.class, Integer.class) {
            {
                addConstant("Tile", 0L);
                addConstant("TileFlipX", 1L);
                addConstant("TileFlipY", 2L);
                addConstant("TileFlipXY", 3L);
                // The default for GradientBrush.
                addConstant("Clamp", 4L);
            }
        });
    }
}
