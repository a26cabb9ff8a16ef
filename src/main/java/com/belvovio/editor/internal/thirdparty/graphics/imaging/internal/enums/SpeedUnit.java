/*
 * Gives three speed-unit codes, 75, 77 and 78, as int constants, which are the same numbers
 * DistanceUnit uses for K, M and N. It registers a descriptor with them on class load.
 */
package com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.enums;

public final class SpeedUnit extends com.belvovio.editor.internal.c.a.e.system.Enum {


    public static final int kmh = 75;

    public static final int mph = 77;

    public static final int knots = 78;

    static {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new SpeedUnitValues());
    }

    private SpeedUnit() {
    }

    private static final class SpeedUnitValues extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {
        SpeedUnitValues() {
            super(SpeedUnit.class, Integer.class);
            addConstant("Kmh", 75L);
            addConstant("Mph", 77L);
            addConstant("Knots", 78L);
        }
    }

}
