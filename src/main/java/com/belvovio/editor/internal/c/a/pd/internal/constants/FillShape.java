/*
 * Declares seven int fill-shape constants from 0 to 6, with NONE last at 6 rather than 0, and
 * registers each value with EnumBase under a name when the class loads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.constants;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class FillShape extends EnumBase {

    public static final int AXIAL = 0x00000000;
    public static final int ELLIPSOID = 0x00000001;
    public static final int LINEAR = 0x00000002;
    public static final int RADIAL = 0x00000003;
    public static final int RECTANGLE = 0x00000004;
    public static final int SQUARE = 0x00000005;
    public static final int NONE = 0x00000006;

    private FillShape() {
    }

    /**
     * Type registrar class.
     */
    private static final class Registrar extends EnumBase.ConstantEnumBuilder {
        /**
         * Each addConstant call mirrors one int field as a long, so a new shape needs both entries
         * with the same number.
         */
        Registrar() {
            super(FillShape.class, Integer.class);

            this.addConstant("Axial", 0L);
            this.addConstant("Ellipsoid", 1L);
            this.addConstant("Linear", 2L);
            this.addConstant("Radial", 3L);
            this.addConstant("Rectangle", 4L);
            this.addConstant("Square", 5L);
            this.addConstant("None", 6L);
        }
    }

    /**
     * Static constructor.
     */
    static {
        EnumBase.register(new Registrar());
    }

}
