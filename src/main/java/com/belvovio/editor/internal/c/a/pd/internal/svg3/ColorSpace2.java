package com.belvovio.editor.internal.c.a.pd.internal.svg3;

public final class ColorSpace2 extends com.belvovio.editor.internal.dotnet.System2.EnumBase {
    /**
     * Specifies image in grayscale colorspace.
     */
    public static final int GRAYSCALE = 0;

    /**
     * Specifies image in YCbCr colorspace.
     */
    public static final int YCBCR = 1;

    /**
     * Specifies image in CMYK colorspace.
     */
    public static final int CMYK = 2;

    /**
     * Specifies image in YCCK colorspace.
     */
    public static final int YCCK = 3;

    /**
     * Specifies image in RGB colorspace.
     */
    public static final int RGB = 4;

    static {
        com.belvovio.editor.internal.dotnet.System2.EnumBase.register(new ColorSpaceRegistrar());
    }

    private ColorSpace2() {
    }

    /**
     * Registers display names against the int constants, Grayscale 0 to Rgb 4. The names use their
     * own casing, such as "YCbCr" and "Cmyk", so they differ from the field names.
     */
    private static final class ColorSpaceRegistrar extends com.belvovio.editor.internal.dotnet.System2.EnumBase.ConstantEnumBuilder {
        ColorSpaceRegistrar() {
            super(ColorSpace2.class, java.lang.Integer.class);
            addConstant("Grayscale", 0L);
            addConstant("YCbCr", 1L);
            addConstant("Cmyk", 2L);
            addConstant("Ycck", 3L);
            addConstant("Rgb", 4L);
        }
    }
}
