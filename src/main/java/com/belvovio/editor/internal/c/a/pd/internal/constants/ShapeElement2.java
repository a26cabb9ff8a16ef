/*
 * Declares four int shape-element constants from 0 to 3 and registers each with EnumBase under a
 * name when the class loads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.constants;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ShapeElement2 extends EnumBase {

    public static final int NONE = 0x00000000;
    public static final int SECTION = 0x00000001;
    public static final int CUT = 0x00000002;
    public static final int ARC = 0x00000003;

    private ShapeElement2() {
    }

    /**
     * Type registrar class.
     */
    private static final class Registrar extends EnumBase.ConstantEnumBuilder {
        /**
         * Each addConstant call mirrors one int field as a long; keep the numbers equal.
         */
        Registrar() {
            super(ShapeElement2.class, Integer.class);

            this.addConstant("None", 0L);
            this.addConstant("Section", 1L);
            this.addConstant("Cut", 2L);
            this.addConstant("Arc", 3L);
        }
    }

    /**
     * Static constructor.
     */
    static {
        EnumBase.register(new Registrar());
    }

}
