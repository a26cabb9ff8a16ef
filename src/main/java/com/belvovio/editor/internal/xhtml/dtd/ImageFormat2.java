/*
 * Integer constants for the image formats Jpeg through Svgz, plus Unknown as 7, with a private
 * constructor so no instances are created. The static block registers each constant's name with
 * EnumBase.
 */
package com.belvovio.editor.internal.xhtml.dtd;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ImageFormat2 extends EnumBase {
    public static final int Jpeg = 0;
    public static final int Png = 1;
    public static final int Bmp = 2;
    public static final int Gif = 3;
    public static final int Tiff = 4;
    public static final int Svg = 5;
    public static final int Svgz = 6;
    public static final int Unknown = 7;

    private ImageFormat2() {
    }

    static {
        // Each name is registered with the same number as its field. A new format needs both a
        // field and an addConstant entry carrying the same value.
        EnumBase.register(new EnumRegistration(ImageFormat2.class, Integer.class) {
            {
                addConstant("Jpeg", 0L);
                addConstant("Png", 1L);
                addConstant("Bmp", 2L);
                addConstant("Gif", 3L);
                addConstant("Tiff", 4L);
                addConstant("Svg", 5L);
                addConstant("Svgz", 6L);
                addConstant("Unknown", 7L);
            }
        });
    }
}
