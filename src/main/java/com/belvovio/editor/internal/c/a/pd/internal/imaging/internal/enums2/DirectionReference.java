/*
 * Defines two int codes equal to the character codes noted beside them, 'T' and 'M', and registers
 * them with EnumBase as TrueDirection and MagneticDirection.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enums2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Direction Reference
 */
public final class DirectionReference extends EnumBase {
    /**
     * Direction Reference True Direction
     */
    public static final int TRUE_DIRECTION = 84; //'T';

    /**
     * Direction Reference Magnetic Direction
     */
    public static final int MAGNETIC_DIRECTION = 77; //'M';

    private static final class ConstantTable extends ConstantEnumBuilder {
        ConstantTable() {
            super(DirectionReference.class, java.lang.Integer.class);

            // Each int is widened to long before registration, and the registered names are
            // spelled differently from the field names.
            addConstant("TrueDirection", (long) DirectionReference.TRUE_DIRECTION);
            addConstant("MagneticDirection", (long) DirectionReference.MAGNETIC_DIRECTION);
        }
    }

    static {
        // Runs once, at class initialization. Using the constants alone does not trigger it.
        register(new ConstantTable());
    }

    private DirectionReference() {
    }
}
