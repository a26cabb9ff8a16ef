/*
 * Defines three int codes equal to the character codes noted beside them, 'K', 'M' and 'N', and
 * registers them with EnumBase as Kmh, Mph and Knots.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enums2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Speed Unit
 */
public final class SpeedUnit extends EnumBase {
    /**
     * Speed Unit Kmh
     */
    public static final int KMH = 75; //'K';

    /**
     * Speed Unit Mph
     */
    public static final int MPH = 77; //'M';

    /**
     * Speed Unit Knots
     */
    public static final int KNOTS = 78; //'N';

    private static final class ConstantTable extends ConstantEnumBuilder {
        ConstantTable() {
            super(SpeedUnit.class, java.lang.Integer.class);

            // Each int is widened to long before registration, and the registered names differ
            // from the upper-case field names.
            addConstant("Kmh", (long) SpeedUnit.KMH);
            addConstant("Mph", (long) SpeedUnit.MPH);
            addConstant("Knots", (long) SpeedUnit.KNOTS);
        }
    }

    static {
        // Registration runs once, at class initialization. Using the inlined constants alone does
        // not trigger it.
        register(new ConstantTable());
    }

    private SpeedUnit() {
    }
}
