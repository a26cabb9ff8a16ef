package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enums2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * North Reference
 */
public final class NorthReference extends EnumBase {
    /**
     * North Reference True North
     */
    public static final int TRUE_NORTH = 84; //'T';

    /**
     * North Reference Magnetic North
     */
    public static final int MAGNETIC_NORTH = 77; //'M';

    /**
     * Unknown
     */
    public static final int UNKNOWN_NORTH = 0; //'\u0000'

    private static final class ConstantTable extends ConstantEnumBuilder {
        ConstantTable() {
            super(NorthReference.class, java.lang.Integer.class);

            addConstant("T", (long) NorthReference.TRUE_NORTH);
            addConstant("M", (long) NorthReference.MAGNETIC_NORTH);
            addConstant("Unknown", (long) NorthReference.UNKNOWN_NORTH);
        }
    }

    static {
        register(new ConstantTable());
    }

    private NorthReference() {
    }
}
