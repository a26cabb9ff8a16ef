/*
 * Names four stretch modes as sequential ints from 1 to 4, and registers them under matching names
 * through a simple, non-flag enum table when the class is first loaded.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing4;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 Mode used when stretching bitmaps.
*/

final class StretchMode extends Enum
{
    private StretchMode()
    {
    }

    static
    {
        Enum.register(new Constants());
    }

    public static final int BLACK_ON_WHITE = 1;

    public static final int WHITE_ON_BLACK = 2;

    public static final int COLOR_ON_COLOR = 3;

    public static final int HALFTONE = 4;

    private static final class Constants extends Enum.SimpleEnum
    {
        Constants()
        {
            super(StretchMode.class, Integer.class);
                    // Each registered long equals the int constant of the same name; no mode has
                    // the value 0.
                    this.addConstant("BlackOnWhite", 1L);
                    this.addConstant("WhiteOnBlack", 2L);
                    this.addConstant("ColorOnColor", 3L);
                    this.addConstant("Halftone", 4L);
        }
    }
}
