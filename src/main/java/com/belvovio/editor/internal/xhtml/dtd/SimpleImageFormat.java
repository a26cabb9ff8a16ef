/*
 * A five-member set of image format constants registered with EnumBase by name. Tiff is 3 and Svg
 * is 4 here but 4 and 5 in ImageFormat2, so values need mapping between the two sets.
 */
package com.belvovio.editor.internal.xhtml.dtd;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class SimpleImageFormat extends EnumBase {
    public static final int Jpeg = 0;
    public static final int Png = 1;
    public static final int Bmp = 2;
    public static final int Tiff = 3;
    public static final int Svg = 4;

    private SimpleImageFormat() {

    }

    static {
        EnumBase.register(new EnumRegistration(SimpleImageFormat.class, Integer.class) {
            {
                addConstant("Jpeg", 0L);
                addConstant("Png", 1L);
                addConstant("Bmp", 2L);
                addConstant("Tiff", 3L);
                addConstant("Svg", 4L);
            }
        });
    }
}
