/*
 * Names the two measurement-dimension codes, 50 for two-dimensional and 51 for three-dimensional,
 * and registers a descriptor with those values when the class loads.
 */
package com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.enums;

public final class MeasurementDimension extends com.belvovio.editor.internal.c.a.e.system.Enum {


    public static final int twoDimensionalMeasurement = 50;

    public static final int threeDimensionalMeasurement = 51;

    static {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new MeasurementDimensionValues());
    }

    private MeasurementDimension() {
    }

    private static final class MeasurementDimensionValues extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {
        MeasurementDimensionValues() {
            // Each addConstant pairs a name with the long form of the matching int field, so
            // changing a field means changing its line here too.
            super(MeasurementDimension.class, Integer.class);
            addConstant("TwoDimensionalMeasurement", 50L);
            addConstant("ThreeDimensionalMeasurement", 51L);
        }
    }

}
