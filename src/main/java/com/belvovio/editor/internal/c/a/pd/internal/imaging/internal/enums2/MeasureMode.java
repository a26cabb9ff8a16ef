/*
 * Defines two int codes equal to the character codes noted beside them, 'A' and 'V', and registers
 * them with EnumBase as MeasurementInProgress and MeasurementInteroperability.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enums2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Measure Mode
 */
public final class MeasureMode extends EnumBase {
    /**
     * Measure Mode MeasurementInProgress
     */
    public static final int MEASUREMENT_IN_PROGRESS = 65; //'A';

    /**
     * Measure Mode MeasurementInteroperability
     */
    public static final int MEASUREMENT_INTEROPERABILITY = 86; //'V';

    private static final class ConstantTable extends ConstantEnumBuilder {
        ConstantTable() {
            super(MeasureMode.class, java.lang.Integer.class);

            // Each int is widened to long before it is passed to addConstant. The registered names
            // are the CamelCase forms, not the Java field names.
            addConstant("MeasurementInProgress", (long) MeasureMode.MEASUREMENT_IN_PROGRESS);
            addConstant("MeasurementInteroperability", (long) MeasureMode.MEASUREMENT_INTEROPERABILITY);
        }
    }

    static {
        // Registration runs once, at class initialization.
        register(new ConstantTable());
    }

    private MeasureMode() {
    }
}
