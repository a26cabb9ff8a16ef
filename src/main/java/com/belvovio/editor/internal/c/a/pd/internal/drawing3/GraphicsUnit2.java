package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Unlike the other enumerations here, the constants are byte, and the type is registered with
 * Byte.class below. Keep the two in step when a value is added.
 */
public final class GraphicsUnit2 extends EnumBase {

    /**
     * Specifies no unit of measure.
     */
    public static final byte None = 0;

    /**
     * Specifies the inch as the unit of measure.
     */
    public static final byte Inch = 1;

    /**
     * Specifies the centimeter as the unit of measure.
     */
    public static final byte Cm = 2;

    static {
        register(new GraphicsUnitInfo());
    }

    private GraphicsUnit2() {
    }

    private static final class GraphicsUnitInfo extends ConstantEnumBuilder {

        GraphicsUnitInfo() {
            super(GraphicsUnit2.class, Byte.class);

            // The byte values are widened to long for addConstant.
            this.addConstant("None", (long) None);
            this.addConstant("Inch", (long) Inch);
            this.addConstant("Cm", (long) Cm);
        }
    }

}
