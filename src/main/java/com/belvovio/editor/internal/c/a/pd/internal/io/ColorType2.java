package com.belvovio.editor.internal.c.a.pd.internal.io;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * The color type of PNG image.
 */
public final class ColorType2 extends EnumBase {

    /**
     * Grayscale image type.
     */
    public static final int GRAYSCALE = 0;

    /**
     * Truecolor image type.
     */
    public static final int TRUECOLOR = 2;

    /**
     * Indexed color image type.
     */
    public static final int INDEXED_COLOR = 3;

    /**
     * Grayscale with alpha channel image type.
     */
    public static final int GRAYSCALE_WITH_ALPHA = 4;

    /**
     * Truecolor with alpha channel image type.
     */
    public static final int TRUECOLOR_WITH_ALPHA = 6;

    static {
        // Registers each name with its value so EnumBase can convert between the two; values are
        // widened to Long only for registration.
        register(new EnumRegistration(ColorType2.class, Integer.class) {
            {
                addConstant("Grayscale", Long.valueOf(ColorType2.GRAYSCALE));
                addConstant("Truecolor", Long.valueOf(ColorType2.TRUECOLOR));
                addConstant("IndexedColor", Long.valueOf(ColorType2.INDEXED_COLOR));
                addConstant("GrayscaleWithAlpha", Long.valueOf(ColorType2.GRAYSCALE_WITH_ALPHA));
                addConstant("TruecolorWithAlpha", Long.valueOf(ColorType2.TRUECOLOR_WITH_ALPHA));
            }
        });
    }

    /**
     * Never instantiated; the class only holds the int codes.
     */
    private ColorType2() {
    }
}
