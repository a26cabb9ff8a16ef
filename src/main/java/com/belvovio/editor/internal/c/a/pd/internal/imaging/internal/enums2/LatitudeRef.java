/*
 * Defines two int codes equal to the character codes noted beside them, 'N' and 'S', and registers
 * them with EnumBase as North and South.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enums2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Latitude Reference
 */
public final class LatitudeRef extends EnumBase {
    /**
     * Latitude Reference North
     */
    public static final int NORTH = 78; //'N';

    /**
     * Latitude Reference South
     */
    public static final int SOUTH = 83; //'S';

    private static final class ConstantTable extends ConstantEnumBuilder {
        ConstantTable() {
            super(LatitudeRef.class, java.lang.Integer.class);

            addConstant("North", (long) LatitudeRef.NORTH);
            addConstant("South", (long) LatitudeRef.SOUTH);
        }
    }

    static {
        // Registration happens once, at class initialization. Using the inlined constants alone
        // does not trigger it.
        register(new ConstantTable());
    }

    private LatitudeRef() {
    }
}
