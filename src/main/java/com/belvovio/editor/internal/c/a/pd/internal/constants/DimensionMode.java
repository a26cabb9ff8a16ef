/*
 * Declares four int constants numbered 0 to 3 and, in a static block, registers each value with
 * EnumBase under a name through a Registrar.
 */
package com.belvovio.editor.internal.c.a.pd.internal.constants;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class DimensionMode extends EnumBase {

    public static final int NONE = 0x00000000;
    public static final int GAP = 0x00000001;
    public static final int VALUE = 0x00000002;
    public static final int UNIT = 0x00000003;

    private DimensionMode() {
    }

    /**
     * Type registrar class.
     */
    private static final class Registrar extends EnumBase.ConstantEnumBuilder {
        /**
         * The long values passed to addConstant must stay equal to the int fields above whenever a
         * constant is added or changed.
         */
        Registrar() {
            super(DimensionMode.class, Integer.class);

            this.addConstant("None", 0L);
            this.addConstant("Gap", 1L);
            this.addConstant("Value", 2L);
            this.addConstant("Unit", 3L);
        }
    }

    /**
     * Static constructor.
     */
    static {
        EnumBase.register(new Registrar());
    }

}
