/*
 * Gives four distance-unit codes as int constants, with 0 for unknown, and registers a descriptor
 * with the base Enum on class load.
 */
package com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.enums;

public final class DistanceUnit extends com.belvovio.editor.internal.c.a.e.system.Enum {


    public static final int kUnit = 75;

    public static final int mUnit = 77;

    public static final int nUnit = 78;

    public static final int unknown = 0;

    static {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new DistanceUnitValues());
    }

    private DistanceUnit() {
    }

    private static final class DistanceUnitValues extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum {
        DistanceUnitValues() {
            super(DistanceUnit.class, Integer.class);
            // The registered names are the short forms K, M and N rather than kUnit, mUnit and
            // nUnit. Each number must equal its field.
            addConstant("K", 75L);
            addConstant("M", 77L);
            addConstant("N", 78L);
            addConstant("Unknown", 0L);
        }
    }

}
