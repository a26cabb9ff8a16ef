/*
 * Declares five wrap modes, 0 through 4, as int constants and registers them as a SimpleEnum
 * backed by Integer under names prefixed with WrapMode.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing7;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class WrapMode extends Enum
{

     public static final int tile = 0;

     public static final int tileFlipX = 1;

     public static final int tileFlipY = 2;

     /**
      * tileFlipXY 3 equals tileFlipX 1 OR tileFlipY 2, though the type is registered as a simple
      * enum rather than a flag set.
      */
     public static final int tileFlipXY = 3;

     public static final int clamp = 4;

     static
    {
        Enum.register(new SimpleEnum(WrapMode.class, Integer.class)
        {
            {
                addConstant("WrapModeTile", 0L);
                addConstant("WrapModeTileFlipX", 1L);
                addConstant("WrapModeTileFlipY", 2L);
                addConstant("WrapModeTileFlipXY", 3L);
                addConstant("WrapModeClamp", 4L);
            }
        });

    }

    private WrapMode()
    {
    }
}
