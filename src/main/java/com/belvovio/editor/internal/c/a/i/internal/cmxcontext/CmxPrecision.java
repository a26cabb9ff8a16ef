/*
 * Integer constants for reader precision; 1 and 2 are the values CmxObjectReader checks to choose
 * the untagged or tagged record layout. A nested SimpleEnum registers their names with Enum.
 */
package com.belvovio.editor.internal.c.a.i.internal.cmxcontext;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Internal-use enumeration that defines precision types
 */
public final class CmxPrecision extends Enum {
    /**
     * Unknown precision type
     */
    public static final int Unknown = 0;
    /**
     * 16-bit precision type
     */
    public static final int Precision16Bit = 1;
    /**
     * 32-bit precision type
     */
    public static final int Precision32Bit = 2;

    static {
        // Registration runs when the class loads, so Enum lookups know these names.
        Enum.register(new PrecisionEnumType());
    }

    private CmxPrecision() {

    }

    /**
     * Maps each constant name to its value; values must match the int fields above.
     */
    private static final class PrecisionEnumType extends SimpleEnum {
        PrecisionEnumType() {
            super(CmxPrecision.class, Integer.class);
            addConstant("Unknown", 0L);
            addConstant("Precision16Bit", 1L);
            addConstant("Precision32Bit", 2L);
        }
    }
}
