/*
 * Integer codes for image source kinds, returned by getType in RasterSource (APS) and SvgSource
 * (SVG). The static block registers each code's name with EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.images;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ImageFormat2 extends EnumBase {
    public static final int APS = 0;
    public static final int SVG = 1;

    private ImageFormat2() {
    }

    static {
        EnumBase.register(new EnumBase.EnumRegistration(ImageFormat2.class, Integer.class) {
            {
                addConstant("Aps", 0L);
                addConstant("SVG", 1L);
            }
        });
    }

}
