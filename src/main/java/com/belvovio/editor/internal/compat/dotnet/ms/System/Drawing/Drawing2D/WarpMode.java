package com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D;

/**
 * Specifies whether the perspective (Perspective) or bilinear (Bilinear) warp modes are used.
 * */
public final class WarpMode extends com.belvovio.editor.internal.c.a.ms.System.Enum {
    /** Defines the perspective warp mode.*/
    public static final int Perspective = 0;

    /** Defines the bilinear warp mode.*/
    public static final int Bilinear = 1;

    static {
        // Names and values registered here must match the int fields above, or lookups through the
        // Enum registry disagree with them.
        com.belvovio.editor.internal.c.a.ms.System.Enum.register(new com.belvovio.editor.internal.c.a.ms.System.Enum.SimpleEnum(WarpMode.class, Integer.class) {
            {
                addConstant("Perspective", 0l);
                addConstant("Bilinear", 1l);
            }
        });
    }
}
