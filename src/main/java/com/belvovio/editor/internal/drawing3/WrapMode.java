package com.belvovio.editor.internal.drawing3;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Specifies how repeated copies of an image are used to tile an area.
 */
public final class WrapMode extends Enum {
    // Tiling without flipping.
    public static final int TILE = 0;
    // Reverses the texture image horizontally.
    public static final int TILE_FLIP_X = 1;
    // Reverses the texture image vertically.
    public static final int TILE_FLIP_Y = 2;
    // Reverses the texture image horizontally and vertically.
    public static final int TILE_FLIP_XY = 3;
    // Does not tile.
    public static final int CLAMP = 4;

    static {
        // Each long value registered here must equal the int field of the same name, so names and
        // integer values map back and forth consistently.
        register(new SimpleEnum(WrapMode.class, Integer.class) {
            {
                addConstant("Tile", 0L);
                addConstant("TileFlipX", 1L);
                addConstant("TileFlipY", 2L);
                addConstant("TileFlipXY", 3L);
                addConstant("Clamp", 4L);
            }
        });
    }
}
