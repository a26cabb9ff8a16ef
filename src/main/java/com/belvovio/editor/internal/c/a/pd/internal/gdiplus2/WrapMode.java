package com.belvovio.editor.internal.c.a.pd.internal.gdiplus2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies how to repeat a texture used by a brush to tile a shape.
 */
public final class WrapMode extends EnumBase
{
    /**
     * Tiles the gradient or texture.
     */
    public static final int wrapModeTile = 0;

    /**
     * Reverses the gradient or texture horizontally and tiles.
     */
    public static final int wrapModeTileFlipX = 1;

    /**
     * Reverses the gradient or texture vertically and tiles.
     */
    public static final int wrapModeTileFlipY = 2;

    /**
     * Reverses the gradient or texture horizontally and vertically and tiles.
     */
    public static final int wrapModeTileFlipXY = 3;

    /**
     * Does not tile the gradient or texture.
     */
    public static final int wrapModeClamp = 4;

    private WrapMode()
    {
    }

    static
    {
        // Registration happens at class initialization, and reading the int constants alone does
        // not cause that.
        EnumBase.register(new WrapModeInfo());
    }

    private static final class WrapModeInfo extends EnumBase.ConstantEnumBuilder
    {
        WrapModeInfo()
        {
            // Integer.class matches the int fields.
            super(WrapMode.class, Integer.class);

            // Values 0 to 4 must match the fields. Clamp, 4, is the only value that does not tile.
            addConstant("WrapModeTile", 0L);
            addConstant("WrapModeTileFlipX", 1L);
            addConstant("WrapModeTileFlipY", 2L);
            addConstant("WrapModeTileFlipXY", 3L);
            addConstant("WrapModeClamp", 4L);
        }
    }
}
