package com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D;

/**
 * Specifies how to repeat a texture used to fill an area.
 * */
public final class WrapMode extends com.belvovio.editor.internal.c.a.ms.System.Enum {
    /** Tiles the texture.*/
    public static final int Tile = 0;

    /** Flips the texture horizontally and tiles the texture.*/
    public static final int TileFlipX = 1;

    /** Flips the texture vertically and tiles the texture.*/
    public static final int TileFlipY = 2;

    /** Flips the texture horizontally and vertically and tiles the texture.*/
    public static final int TileFlipXY = 3;

    /** Clamps the texture to its edge.*/
    public static final int Clamp = 4;

    static {
        // Each registered value must equal its field (0 to 4). Adding a wrap mode needs both a
        // field and an addConstant entry, or name lookups will miss it.
        com.belvovio.editor.internal.c.a.ms.System.Enum.register(new com.belvovio.editor.internal.c.a.ms.System.Enum.SimpleEnum(WrapMode.class, Integer.class) {
            {
                addConstant("Tile", 0l);
                addConstant("TileFlipX", 1l);
                addConstant("TileFlipY", 2l);
                addConstant("TileFlipXY", 3l);
                addConstant("Clamp", 4l);
            }
        });
    }
}
