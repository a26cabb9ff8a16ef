/*
 * Byte constants 0 to 2 for JPEG density units, each registered with EnumBase under a display
 * name. The private constructor leaves only the constants in use.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class JpegDensityUnit extends EnumBase {
    public static final byte NO_UNITS = 0x0;
    public static final byte PIXELS_PER_INCH = 0x1;
    public static final byte PIXELS_PER_CM = 0x2;

    static {
        EnumBase.register(new EnumBase.ConstantEnumBuilder(JpegDensityUnit.class, Byte.class) {
            {
                addConstant("NoUnits", NO_UNITS);
                addConstant("PixelsPerInch", PIXELS_PER_INCH);
                addConstant("PixelsPerCm", PIXELS_PER_CM);
            }
        });
    }

    private JpegDensityUnit() {
    }
}
