package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enums2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Speed Reference
 */
public final class SpeedReference extends EnumBase {
    /**
     * Speed Reference Kilometres
     */
    public static final int KILOMETRES_REF = 75; //'K';

    /**
     * Speed Reference Miles
     */
    public static final int MILES_REF = 77; //'M';

    /**
     * Speed Reference Knots
     */
    public static final int KNOTS_REF = 78; //'N';

    /**
     * Unknown
     */
    public static final int UNKNOWN_SPEED_REF = 0; //'\u0000'

    private static final class ConstantTable extends ConstantEnumBuilder {
        ConstantTable() {
            super(SpeedReference.class, java.lang.Integer.class);

            addConstant("K", (long) SpeedReference.KILOMETRES_REF);
            addConstant("M", (long) SpeedReference.MILES_REF);
            addConstant("N", (long) SpeedReference.KNOTS_REF);
            addConstant("Unknown", (long) SpeedReference.UNKNOWN_SPEED_REF);
        }
    }

    static {
        register(new ConstantTable());
    }

    private SpeedReference() {
    }
}
