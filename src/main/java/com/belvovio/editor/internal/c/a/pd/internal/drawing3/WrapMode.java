package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies how repeated copies of an image are used to tile an area.
 */
public final class WrapMode extends EnumBase {
    /**
     * Tiles the image.
     */
    public static final int Tile = 0;
    /**
     * Tiles the image and flips it horizontally.
     */
    public static final int TileFlipX = 1;
    /**
     * Tiles the image and flips it vertically.
     */
    public static final int TileFlipY = 2;
    /**
     * Tiles the image and flips it horizontally and vertically.
     */
    public static final int TileFlipXY = 3;
    /**
     * No tiling takes place
     */
    public static final int Clamp = 4;
    static {
        // Registration runs once, when the class is initialised, so the names are known before any
        // lookup through EnumBase.
        register(new WrapModeInfo());
    }

    private WrapMode() {
    }

    /**
     * Each name passed to addConstant must match its constant's value, or name-to-value lookups
     * will disagree with the int fields.
     */
    private static final class WrapModeInfo extends ConstantEnumBuilder {
        WrapModeInfo() {
            super(WrapMode.class, Integer.class);
            addConstant("Tile", (long) WrapMode.Tile);
            addConstant("TileFlipX", (long) WrapMode.TileFlipX);
            addConstant("TileFlipY", (long) WrapMode.TileFlipY);
            addConstant("TileFlipXY", (long) WrapMode.TileFlipXY);
            addConstant("Clamp", (long) WrapMode.Clamp);
        }
    }
}
