/*
 * Defines two int codes, 50 and 51, and registers them with EnumBase as TwoDimensionalMeasurement
 * and ThreeDimensionalMeasurement when the class is initialized.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enums2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Measurement Dimension
 */
public final class MeasurementDimension extends EnumBase {
    /**
     * Measurement Dimension Two Dimensional Measurement
     */
    public static final int TWO_DIMENSIONAL = 50;

    /**
     * Measurement Dimension Three Dimensional Measurement
     */
    public static final int THREE_DIMENSIONAL = 51;

    private static final class ConstantTable extends ConstantEnumBuilder {
        ConstantTable() {
            super(MeasurementDimension.class, java.lang.Integer.class);

            // The registered names are longer than the field names TWO_DIMENSIONAL and
            // THREE_DIMENSIONAL. Each value is widened to long before it is passed to addConstant.
            addConstant("TwoDimensionalMeasurement", (long) MeasurementDimension.TWO_DIMENSIONAL);
            addConstant("ThreeDimensionalMeasurement", (long) MeasurementDimension.THREE_DIMENSIONAL);
        }
    }

    static {
        register(new ConstantTable());
    }

    /**
     * The constructor is private, so the class can never be instantiated.
     */
    private MeasurementDimension() {
    }
}
