/*
 * Integer constants for measurement dimension, registered with EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class MeasurementDimension extends EnumBase {

    private MeasurementDimension() {
        // do nothing
    }

    public static final int twoDimensional = 50;
    public static final int threeDimensional = 51;
    static {
        register(new ConstantEnumBuilder(MeasurementDimension.class, Integer.class) {{
            // 0x32 and 0x33 equal the fields' 50 and 51. The registered names are longer than the
            // field names.
            addConstant("TwoDimensionalMeasurement", 0x32L);
            addConstant("ThreeDimensionalMeasurement", 0x33L);
        }});
    }
}
