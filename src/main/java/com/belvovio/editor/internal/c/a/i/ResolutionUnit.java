package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Specifies the resolution unit type.
 */
public final class ResolutionUnit extends Enum {
    /**
     * None resolution unit type.
     */
    public static final byte None = 0x0;
    /**
     * Inch resolution unit type.
     */
    public static final byte Inch = 0x1;
    /**
     * Cm resolution unit type.
     */
    public static final byte Cm = 0x2;

    static {
        // Registers the names so that unit values can be shown as text.
        register(new ResolutionUnitEnumDefinition());
    }

    private ResolutionUnit() {
    }

    private static final class ResolutionUnitEnumDefinition extends SimpleEnum {
        ResolutionUnitEnumDefinition() {
            // The constants are bytes, so the definition is registered with Byte.class to match
            // their type.
            super(ResolutionUnit.class, Byte.class);
            addConstant("None", ResolutionUnit.None);
            addConstant("Inch", ResolutionUnit.Inch);
            addConstant("Cm", ResolutionUnit.Cm);
        }
    }
}
