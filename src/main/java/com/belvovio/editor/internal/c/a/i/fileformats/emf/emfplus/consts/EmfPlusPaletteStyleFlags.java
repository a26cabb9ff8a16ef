/*
 * Defines three single-bit palette style flags and registers them through a FlaggedEnum
 * descriptor, so they are handled as combinable bits rather than exclusive codes.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.consts;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.e.system.Enum;

@TypeAnnotation
public final class EmfPlusPaletteStyleFlags extends Enum {
    /**
     * Each flag owns one bit (1, 2, 4), so flags combine with OR: HasAlpha with Halftone is 1 | 4
     * = 5, and all three together give 7.
     */
    public static final int PaletteStyleHasAlpha = 1;
    public static final int PaletteStyleGrayScale = 2;
    public static final int PaletteStyleHalftone = 4;

    private EmfPlusPaletteStyleFlags() {
    }

    static {
        register(new FlagConstants());
    }

    private static final class FlagConstants extends FlaggedEnum {
        FlagConstants() {
            super(EmfPlusPaletteStyleFlags.class, Integer.class);
            addConstant("PaletteStyleHasAlpha", PaletteStyleHasAlpha);
            addConstant("PaletteStyleGrayScale", PaletteStyleGrayScale);
            addConstant("PaletteStyleHalftone", PaletteStyleHalftone);
        }
    }
}
