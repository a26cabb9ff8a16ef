/*
 * Integer constants for raster formats. A nested builder registers them with EnumBase so that each
 * name maps to the matching value, from Jpeg as 0 to Unknown as 5.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svg3;

public final class RasterFormat extends com.belvovio.editor.internal.dotnet.System2.EnumBase {
    public static final int JPEG = 0;

    public static final int PNG = 1;

    public static final int BMP = 2;

    public static final int GIF = 3;

    public static final int TIFF = 4;

    /**
     * UNKNOWN is the last constant, after the five named formats.
     */
    public static final int UNKNOWN = 5;

    static {
        // Registration runs once, when the class is initialized, so the names are known as soon as
        // any constant is read through the class.
        com.belvovio.editor.internal.dotnet.System2.EnumBase.register(new RasterFormatRegistrar());
    }

    private RasterFormat() {
    }

    private static final class RasterFormatRegistrar extends com.belvovio.editor.internal.dotnet.System2.EnumBase.ConstantEnumBuilder {
        RasterFormatRegistrar() {
            super(RasterFormat.class, java.lang.Integer.class);
            addConstant("Jpeg", 0L);
            addConstant("Png", 1L);
            addConstant("Bmp", 2L);
            addConstant("Gif", 3L);
            addConstant("Tiff", 4L);
            addConstant("Unknown", 5L);
        }
    }
}
