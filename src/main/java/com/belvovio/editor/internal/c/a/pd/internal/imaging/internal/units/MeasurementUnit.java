/*
 * Declares five measurement unit constants, Inches through Columns with values 1 to 5, and
 * registers their names with the enum base in a static initializer so the values can be looked up
 * by name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class MeasurementUnit extends EnumBase {
    public static final int INCHES = 1;
    public static final int CENTIMETERS = 2;
    public static final int POINTS = 3;
    public static final int PICAS = 4;
    public static final int COLUMNS = 5;

    static {
        register(new UnitInfo());
    }

    private MeasurementUnit() {
    }

    private static final class UnitInfo extends ConstantEnumBuilder {
        UnitInfo() {
            super(MeasurementUnit.class, Integer.class);
            // These names and values must match the int constants above.
            addConstant("Inches", 1L);
            addConstant("Centimeters", 2L);
            addConstant("Points", 3L);
            addConstant("Picas", 4L);
            addConstant("Columns", 5L);
        }
    }
}
