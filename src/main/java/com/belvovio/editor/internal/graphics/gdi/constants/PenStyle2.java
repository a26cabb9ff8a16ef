/*
 * Defines eleven pen style codes, 0 through 10, as int constants and registers a descriptor that
 * pairs each code with a mixed-case name under the Integer value type.
 */
package com.belvovio.editor.internal.graphics.gdi.constants;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class PenStyle2 extends EnumBase {
    public static final int SOLID = 0;
    /**
     * NULL is an ordinary int field holding 1, not a null reference.
     */
    public static final int NULL = 1;
    public static final int HATCHED = 2;
    public static final int PATTERN = 3;
    public static final int INDEXED = 4;
    public static final int DIBPATTERN = 5;
    public static final int DIBPATTERNPT = 6;
    public static final int PATTERN_8X8 = 7;
    public static final int DIBPATTERN_8X8 = 8;
    public static final int MONOPATTERN = 9;
    public static final int GRADIENT = 10;

    static {
        EnumBase.register(new PenStyleDescriptor());
    }

    private PenStyle2() {
    }

    private static final class PenStyleDescriptor extends EnumBase.ConstantEnumBuilder {
        PenStyleDescriptor() {
            super(PenStyle2.class, Integer.class);
            addConstant("Solid", 0L);
            addConstant("Null", 1L);
            addConstant("Hatched", 2L);
            addConstant("Pattern", 3L);
            addConstant("Indexed", 4L);
            addConstant("Dibpattern", 5L);
            addConstant("Dibpatternpt", 6L);
            // The descriptor spells the suffix 8X8, as in Pattern8X8, while the field is
            // PATTERN_8X8; the registry holds only the descriptor spelling.
            addConstant("Pattern8X8", 7L);
            addConstant("Dibpattern8X8", 8L);
            addConstant("Monopattern", 9L);
            addConstant("Gradient", 10L);
        }
    }
}
