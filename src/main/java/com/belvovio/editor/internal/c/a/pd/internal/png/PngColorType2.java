package com.belvovio.editor.internal.c.a.pd.internal.png;

/**
 * Gets constants of possible color types in png image color table
 */
public final class PngColorType2 extends com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase {
    /**
     * Grayscale image - values are grayscale levels
     */
    public static final int GRAYSCALE = 0;
    /**
     * Color image - each pixel is an RGB triple
     */
    public static final int TRUECOLOR = 2;
    /**
     * Indexed color image - values are indices in the color table
     */
    public static final int INDEXED_COLOR = 3;
    /**
     * Grayscale image with alpha - values are grayscale levels
     */
    public static final int GRAYSCALE_ALPHA = 4;
    /**
     * Color image with alpha - each pixel is an RGB triple + alpha channel
     */
    public static final int TRUECOLOR_ALPHA = 6;

    static {
        // Registering in the static initializer makes these names known to EnumBase as soon as the
        // class is loaded.
        com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase.register(new ColorTypeInfo());
    }

    /**
     * Holds constants only and is never instantiated.
     */
    private PngColorType2() {
    }

    private static final class ColorTypeInfo extends com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase.ConstantEnumBuilder
    {
        ColorTypeInfo() {
            super(PngColorType2.class, Integer.class);
            // The values are the PNG color type codes; 1 and 5 are not valid PNG color types, so
            // they have no constant.
            addConstant("Grayscale", GRAYSCALE);
            addConstant("Truecolor", TRUECOLOR);
            addConstant("IndexedColor", INDEXED_COLOR);
            addConstant("GrayscaleWithAlpha", GRAYSCALE_ALPHA);
            addConstant("TruecolorWithAlpha", TRUECOLOR_ALPHA);
        }
    }
}
