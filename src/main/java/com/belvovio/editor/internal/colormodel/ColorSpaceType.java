package com.belvovio.editor.internal.colormodel;

/**
 * Specifies color space formats.
 */
public final class ColorSpaceType extends com.belvovio.editor.internal.c.a.i.system.Enum {
    /**
     * Red Green Blue.
     */
    public static final int RGB = 0;

    /**
     * Hue Saturation Brightness.
     */
    public static final int HSB = 1;

    /**
     * Cyan Magenta Yellow Key (black).
     */
    public static final int CMYK = 2;

    /**
     * The Lab color space.
     */
    public static final int Lab = 7;

    /**
     * Gray Scale.
     */
    public static final int GrayScale = 8;

    /**
     * ColorSpaceType enumeration
     */
    private ColorSpaceType() {
    }

    static {
        // The static block registers the names with the base enum when the class first loads, so
        // error messages can show a name for a value.
        register(new ColorSpaceRegistrar());
    }

    private final static class ColorSpaceRegistrar extends com.belvovio.editor.internal.c.a.i.system.Enum.SimpleEnum {
        ColorSpaceRegistrar() {
            super(ColorSpaceType.class, Integer.class);

            // These names and numbers must match the int fields above; the ids are not contiguous
            // (0, 1, 2, 7, 8).
            addConstant("RGB", 0L);
            addConstant("HSB", 1L);
            addConstant("CMYK", 2L);
            addConstant("Lab", 7L);
            addConstant("GrayScale", 8L);
        }
    }
}
