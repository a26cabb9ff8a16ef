/*
 * Defines color-mode codes as byte constants and registers a display name for each one with the
 * shared EnumBase registry when the class is initialized. The values 5 and 6 have no constant.
 */
package com.belvovio.editor.internal.c.a.pd.internal.photoshop;

final public class ColorMode extends com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase
{
    public static final byte COLOR_MODE_BITMAP = 0;
    public static final byte COLOR_MODE_GRAYSCALE = 1;
    public static final byte COLOR_MODE_INDEXED = 2;
    public static final byte COLOR_MODE_RGB = 3;
    public static final byte COLOR_MODE_CMYK = 4;
    public static final byte COLOR_MODE_MULTICHANNEL = 7;
    public static final byte COLOR_MODE_DUOTONE = 8;
    public static final byte COLOR_MODE_LAB = 9;

    /**
     * Runs once at class initialization. The fields are compile-time constants, so reading one of
     * them is inlined and does not, on its own, trigger this registration.
     */
    static
    {
        com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase.register(new ColorModeRegistrar());
    }

    /**
     * Private, so the class serves only as a holder of constants and never gets instances.
     */
    private ColorMode()
    {
    }

    private final static class ColorModeRegistrar extends com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase.ConstantEnumBuilder
    {
        ColorModeRegistrar()
        {
            // Registers the names against ColorMode with Byte as the value type, which matches the
            // byte fields added below.
            super(ColorMode.class, Byte.class);

            addConstant("Bitmap", COLOR_MODE_BITMAP);
            addConstant("GrayScale", COLOR_MODE_GRAYSCALE);
            addConstant("IndexedColor", COLOR_MODE_INDEXED);
            addConstant("Rgb", COLOR_MODE_RGB);
            addConstant("Cmyk", COLOR_MODE_CMYK);
            addConstant("MultiChannel", COLOR_MODE_MULTICHANNEL);
            addConstant("Duotone", COLOR_MODE_DUOTONE);
            addConstant("LabColor", COLOR_MODE_LAB);
        }
    }
}
