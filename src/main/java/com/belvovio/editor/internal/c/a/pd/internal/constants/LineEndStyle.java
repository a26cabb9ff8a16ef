/*
 * Declares four int constants from 0 to 3 and registers them with EnumBase at class load; the
 * registered names carry an Od prefix that the field names lack.
 */
package com.belvovio.editor.internal.c.a.pd.internal.constants;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class LineEndStyle extends EnumBase {

    public static final int NONE = 0x00000000;
    public static final int ARROW = 0x00000001;
    public static final int SQUARE = 0x00000002;
    public static final int CIRCLE = 0x00000003;

    private LineEndStyle() {
    }

    /**
     * Type registrar class.
     */
    private static final class Registrar extends EnumBase.ConstantEnumBuilder {
        /**
         * Keep each long value here equal to the int field it mirrors.
         */
        Registrar() {
            super(LineEndStyle.class, Integer.class);

            this.addConstant("OdNone", 0L);
            this.addConstant("OdArrow", 1L);
            this.addConstant("OdSquere", 2L);
            this.addConstant("OdCircle", 3L);
        }
    }

    /**
     * Static constructor.
     */
    static {
        EnumBase.register(new Registrar());
    }

}
