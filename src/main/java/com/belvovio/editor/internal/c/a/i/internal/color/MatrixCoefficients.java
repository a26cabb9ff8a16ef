/*
 * Declares matrix coefficient codes 0 through 14 as int constants and, at class initialisation,
 * registers a SimpleEnum table pairing each with an MC_-prefixed name. The range is contiguous,
 * with an entry for every value including 3.
 */
package com.belvovio.editor.internal.c.a.i.internal.color;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class MatrixCoefficients extends Enum {
    public static final int IDENTITY = 0;
    public static final int BT_709 = 1;
    public static final int UNSPECIFIED = 2;
    public static final int RESERVED_3 = 3;
    public static final int FCC = 4;
    public static final int BT_470_B_G = 5;
    public static final int BT_601 = 6;
    public static final int SMPTE_240 = 7;
    public static final int SMPTE_YCGCO = 8;
    public static final int BT_2020_NCL = 9;
    public static final int BT_2020_CL = 10;
    public static final int SMPTE_2085 = 11;
    public static final int CHROMAT_NCL = 12;
    public static final int CHROMAT_CL = 13;
    public static final int ICTCP = 14;

    private static final class MatrixRegistry extends Enum.SimpleEnum {
        MatrixRegistry() {
            // Integer is the declared value type; the long literals below all fit in it.
            super(MatrixCoefficients.class, Integer.class);
            addConstant("MC_IDENTITY", 0L);
            addConstant("MC_BT_709", 1L);
            addConstant("MC_UNSPECIFIED", 2L);
            addConstant("MC_RESERVED_3", 3L);
            addConstant("MC_FCC", 4L);
            addConstant("MC_BT_470_B_G", 5L);
            addConstant("MC_BT_601", 6L);
            addConstant("MC_SMPTE_240", 7L);
            addConstant("MC_SMPTE_YCGCO", 8L);
            addConstant("MC_BT_2020_NCL", 9L);
            addConstant("MC_BT_2020_CL", 10L);
            addConstant("MC_SMPTE_2085", 11L);
            addConstant("MC_CHROMAT_NCL", 12L);
            addConstant("MC_CHROMAT_CL", 13L);
            addConstant("MC_ICTCP", 14L);
        }
    }

    static {
        // Reading the int constants elsewhere does not run this block, because they are
        // compile-time constants copied into the using code; the table is registered only when the
        // class itself is initialised.
        register(new MatrixRegistry());
    }

    private MatrixCoefficients() {
    }
}
