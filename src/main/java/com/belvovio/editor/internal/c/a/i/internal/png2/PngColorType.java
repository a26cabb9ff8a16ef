/*
 * Defines integer constants for PNG colour types whose values match the colour type codes of the
 * PNG format. The static block registers each one with its display name through SimpleEnum, and
 * the private constructor keeps the class from being instantiated.
 */
package com.belvovio.editor.internal.c.a.i.internal.png2;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class PngColorType extends Enum {

    public static final int GRAYSCALE = 0;
    public static final int TRUECOLOR = 2;
    public static final int INDEXED_COLOR = 3;
    public static final int GRAYSCALE_WITH_ALPHA = 4;
    public static final int TRUECOLOR_WITH_ALPHA = 6;

    static {
        register(new SimpleEnum(PngColorType.class, Integer.class) {
            {
                addConstant("Grayscale", 0L);
                addConstant("Truecolor", 2L);
                addConstant("IndexedColor", 3L);
                addConstant("GrayscaleWithAlpha", 4L);
                addConstant("TruecolorWithAlpha", 6L);
            }
        });
    }

    private PngColorType() {
    }
}
