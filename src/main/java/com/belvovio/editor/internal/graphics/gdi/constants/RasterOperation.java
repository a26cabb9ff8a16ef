/*
 * Defines the sixteen raster operation codes as int constants numbered 1 through 16 and registers
 * a descriptor that lists them by mixed-case name under the Integer value type.
 */
package com.belvovio.editor.internal.graphics.gdi.constants;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class RasterOperation extends EnumBase {
    /**
     * Numbering starts at 1, so 0 has no name in this set, and the highest code is WHITE at 16.
     */
    public static final int BLACK = 1;
    public static final int NOTMERGEPEN = 2;
    public static final int MASKNOTPEN = 3;
    public static final int NOTCOPYPEN = 4;
    public static final int MASKPENNOT = 5;
    public static final int NOT = 6;
    public static final int XORPEN = 7;
    public static final int NOTMASKPEN = 8;
    public static final int MASKPEN = 9;
    public static final int NOTXORPEN = 10;
    public static final int NOP = 11;
    public static final int MERGENOTPEN = 12;
    public static final int COPYPEN = 13;
    public static final int MERGEPENNOT = 14;
    public static final int MERGEPEN = 15;
    public static final int WHITE = 16;

    static {
        EnumBase.register(new RasterOperationDescriptor());
    }

    private RasterOperation() {
    }

    private static final class RasterOperationDescriptor extends EnumBase.ConstantEnumBuilder {
        RasterOperationDescriptor() {
            super(RasterOperation.class, Integer.class);
            // Entries repeat the field values in the same ascending order. A code added to the
            // fields but not here stays unknown to the registry, and a mismatched literal
            // registers a different value than the field holds.
            addConstant("Black", 1L);
            addConstant("Notmergepen", 2L);
            addConstant("Masknotpen", 3L);
            addConstant("Notcopypen", 4L);
            addConstant("Maskpennot", 5L);
            addConstant("Not", 6L);
            addConstant("Xorpen", 7L);
            addConstant("Notmaskpen", 8L);
            addConstant("Maskpen", 9L);
            addConstant("Notxorpen", 10L);
            addConstant("Nop", 11L);
            addConstant("Mergenotpen", 12L);
            addConstant("Copypen", 13L);
            addConstant("Mergepennot", 14L);
            addConstant("Mergepen", 15L);
            addConstant("White", 16L);
        }
    }
}
