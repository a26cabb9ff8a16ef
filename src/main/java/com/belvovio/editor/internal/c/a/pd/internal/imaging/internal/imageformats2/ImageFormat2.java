/*
 * Image format codes 0 to 8 as int constants, registered with EnumBase under display names, with
 * UNKNOWN as 0.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ImageFormat2 extends EnumBase {
    public static final int UNKNOWN = 0;
    public static final int EMF = 1;
    public static final int WMF = 2;
    public static final int PICT = 3;
    public static final int JPEG = 4;
    public static final int PNG = 5;
    public static final int BMP = 6;
    public static final int GIF = 7;
    public static final int TIFF = 8;

    static {
        register(new ImageFormatBuilder());
    }

    private ImageFormat2() {
    }

    private static final class ImageFormatBuilder extends ConstantEnumBuilder {
        ImageFormatBuilder() {
            super(ImageFormat2.class, Integer.class);
            // Each literal repeats a field value in the same order. Adding a format therefore
            // means adding both a field and a matching addConstant.
            addConstant("Unknown", 0L);
            addConstant("Emf", 1L);
            addConstant("Wmf", 2L);
            addConstant("Pict", 3L);
            addConstant("Jpeg", 4L);
            addConstant("Png", 5L);
            addConstant("Bmp", 6L);
            addConstant("Gif", 7L);
            addConstant("Tiff", 8L);
        }
    }
}
