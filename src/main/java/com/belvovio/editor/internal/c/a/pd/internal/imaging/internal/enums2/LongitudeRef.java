/*
 * Defines two int codes equal to the character codes noted beside them, 'E' and 'W', and registers
 * them with EnumBase as East and West.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enums2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Longitude Reference
 */
public final class LongitudeRef extends EnumBase {
    /**
     * Longitude Reference East
     */
    public static final int EAST = 69; //'E';

    /**
     * Longitude Reference West
     */
    public static final int WEST = 87; //'W';

    private static final class ConstantTable extends ConstantEnumBuilder {
        ConstantTable() {
            super(LongitudeRef.class, java.lang.Integer.class);

            addConstant("East", (long) LongitudeRef.EAST);
            addConstant("West", (long) LongitudeRef.WEST);
        }
    }

    static {
        // Registration happens once, at class initialization. Using the inlined constants alone
        // does not trigger it.
        register(new ConstantTable());
    }

    private LongitudeRef() {
    }
}
