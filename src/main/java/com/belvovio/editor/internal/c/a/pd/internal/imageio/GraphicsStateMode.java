/*
 * Declares five int graphics-state values from 0 to 4 and registers each with EnumBase under a
 * name when the class loads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imageio;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class GraphicsStateMode extends EnumBase {

    public static final int NONE = 0x00000000;
    public static final int PRESERVE = 0x00000001;
    public static final int RESTORE = 0x00000002;
    public static final int PREVIOUS = 0x00000003;
    public static final int UNDEFINED = 0x00000004;

    private GraphicsStateMode() {
    }

    /**
     * Type registrar class.
     */
    private static final class Registrar extends EnumBase.ConstantEnumBuilder {
        /**
         * Each addConstant call mirrors one int field as a long; changing a field without changing
         * its entry here makes the two disagree.
         */
        Registrar() {
            super(GraphicsStateMode.class, Integer.class);

            this.addConstant("None", 0L);
            this.addConstant("Preserve", 1L);
            this.addConstant("Restore", 2L);
            this.addConstant("Previuos", 3L);
            this.addConstant("Undefined", 4L);
        }
    }

    /**
     * Static constructor.
     */
    static {
        EnumBase.register(new Registrar());
    }

}
