/*
 * Names the JPEG color spaces as int constants 0 to 4 and registers each with EnumBase under a
 * display name. The private constructor leaves the class as a holder of constants only.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class JpegColorSpace extends EnumBase {
    public static final int GRAYSCALE = 0;
    public static final int YCBCR = 1;
    public static final int CMYK = 2;
    public static final int YCCK = 3;
    public static final int RGB = 4;

    static {
        EnumBase.register(new EnumBase.ConstantEnumBuilder(JpegColorSpace.class, Integer.class) {
            {
                addConstant("Grayscale", GRAYSCALE);
                addConstant("YCbCr", YCBCR);
                addConstant("CMYK", CMYK);
                addConstant("Ycck", YCCK);
                addConstant("Rgb", RGB);
            }
        });
    }

    private JpegColorSpace() {
    }
}
