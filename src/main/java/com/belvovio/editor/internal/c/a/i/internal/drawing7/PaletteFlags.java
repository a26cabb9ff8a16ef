/*
 * Declares three palette flag bits, 0x1, 0x2 and 0x4, as int constants and registers them as a
 * FlaggedEnum backed by Integer under names prefixed with PaletteStyle.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing7;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
* Flags of a color palette.
*/
@TypeAnnotation
public final class PaletteFlags extends Enum 
{

    public static final int hasAlpha = 0x0001;

    public static final int grayScale = 0x0002;

    public static final int halftone = 0x0004;

    static 
    {
        // Each value is a distinct bit, so hasAlpha OR grayScale gives 0x0003 and all three
        // together give 0x0007.
        Enum.register(new FlaggedEnum(PaletteFlags.class, Integer.class)
        {
            {
                addConstant("PaletteStyleHasAlpha", 0x0001L);
                addConstant("PaletteStyleGrayScale", 0x0002L);
                addConstant("PaletteStyleHalftone", 0x0004L);
            }
        });
    }
    
    private PaletteFlags()
    {
    }
}
