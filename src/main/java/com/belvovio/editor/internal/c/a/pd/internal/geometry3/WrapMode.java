package com.belvovio.editor.internal.c.a.pd.internal.geometry3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/// <summary>
/// Specifies how fills (that is, solid-color fills, gradient fills, and hatch fills) and lines are tiled.
/// </summary>
public final class WrapMode extends EnumBase {
    /// <summary>
    /// Tiling without flipping.
    /// </summary>
    public static final int TILE = 0;

    /// <summary>
    /// Tiles flipped horizontally as you move from one tile to the next in a row.
    /// </summary>
    public static final int TILE_FLIP_X = 1;

    /// <summary>
    /// Tiles flipped vertically as you move from one tile to the next in a column.
    /// </summary>
    public static final int TILE_FLIP_Y = 2;

    /// <summary>
    /// Tiles flipped horizontally as you move along the row and flipped vertically as you move along the column.
    /// </summary>
    public static final int TILE_FLIP_XY = 3;

    /// <summary>
    /// No tiling takes place.
    /// </summary>
    public static final int CLAMP = 4;

    static {
        // Registers each constant under its name with EnumBase so it can be looked up by name or
        // value. A new constant needs a matching addValue here.
        EnumBase.register(new EnumBase.EnumRegistration(WrapMode.class, Integer.class) {
            {
                addValue("Tile", TILE);
                addValue("TileFlipX", TILE_FLIP_X);
                addValue("TileFlipY", TILE_FLIP_Y);
                addValue("TileFlipXY", TILE_FLIP_XY);
                addValue("Clamp", CLAMP);
            }
        });
    }
}
