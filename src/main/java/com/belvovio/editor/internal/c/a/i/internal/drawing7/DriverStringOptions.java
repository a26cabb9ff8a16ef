package com.belvovio.editor.internal.c.a.i.internal.drawing7;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Option bits for a glyph string. They combine with bitwise OR; for example, cmapLookup |
 * realizedAdvance gives 0x05.
 */
@TypeAnnotation
public final class DriverStringOptions extends Enum
{
    /**
     * Specifies that the corresponding font uses character map (CMAP) table lookup.
     */
    public static final int cmapLookup = 0x00000001;
    /**
     * Specifies that the corresponding text is vertical.
     */
    public static final int vertical = 0x00000002;
    /**
     * Specifies that glyph positions after the first are calculated from the realized advances.
     */
    public static final int realizedAdvance = 0x00000004;
    /**
     * Specifies that the vertical and horizontal positions for each glyph in the glyph string are limited to integral
     * values.
     */
    public static final int limitSubpixel = 0x00000008;


    static
    {
        // Registered as a flag enum, so combined values stay valid, such as 0x0F for all four
        // options.
        register(new FlaggedEnum(DriverStringOptions.class, Integer.class)
        {
            {
                addConstant("DriverStringOptionsCmapLookup", 0x00000001);
                addConstant("DriverStringOptionsVertical", 0x00000002);
                addConstant("DriverStringOptionsRealizedAdvance", 0x00000004);
                addConstant("DriverStringOptionsLimitSubpixel", 0x00000008);
            }
        });
    }

    private DriverStringOptions()
    {
    }
}
