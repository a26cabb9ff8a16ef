/*
 * Integer codes for raster image formats, with unknown for anything outside the five listed
 * formats; the static block registers a lookup naming each code.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.parsing;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ImageFormat2 extends EnumBase {
    public static final int jpeg = 0;
    public static final int png = 1;
    public static final int bmp = 2;
    public static final int gif = 3;
    public static final int tiff = 4;
    public static final int unknown = 5;

    static {
        register(new ImageFormatLookup());
    }

    private static final class ImageFormatLookup extends ConstantEnumBuilder {
        ImageFormatLookup() {
            // Values here must match the int fields above one for one.
            super(ImageFormat2.class, Integer.class);
            this.addConstant("Jpeg", 0L);
            this.addConstant("Png", 1L);
            this.addConstant("Bmp", 2L);
            this.addConstant("Gif", 3L);
            this.addConstant("Tiff", 4L);
            this.addConstant("Unknown", 5L);
        }
    }

    private ImageFormat2() {
    }
}
