/*
 * Declares colour primaries codes as int constants and, at class initialisation, registers a
 * SimpleEnum table pairing each with a CP_-prefixed name. The codes are sparse: 0, 3 and 13 to 21
 * have no constant or table entry, so not every number from 0 to 22 is a defined code.
 */
package com.belvovio.editor.internal.c.a.i.internal.color;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ColourPrimaries extends Enum {
    public static final int BT_709 = 1;
    public static final int UNSPECIFIED = 2;
    public static final int BT_470_M = 4;
    public static final int BT_470_B_G = 5;
    public static final int BT_601 = 6;
    public static final int SMPTE_240 = 7;
    public static final int GENERIC_FILM = 8;
    public static final int BT_2020 = 9;
    public static final int XYZ = 10;
    public static final int SMPTE_431 = 11;
    public static final int SMPTE_432 = 12;
    public static final int EBU_3213 = 22;

    private static final class PrimaryRegistry extends Enum.SimpleEnum {
        PrimaryRegistry() {
            // Integer is named as the underlying type while each value is passed as a long
            // literal; all values fit in an int.
            super(ColourPrimaries.class, Integer.class);
            addConstant("CP_BT_709", 1L);
            addConstant("CP_UNSPECIFIED", 2L);
            addConstant("CP_BT_470_M", 4L);
            addConstant("CP_BT_470_B_G", 5L);
            addConstant("CP_BT_601", 6L);
            addConstant("CP_SMPTE_240", 7L);
            addConstant("CP_GENERIC_FILM", 8L);
            addConstant("CP_BT_2020", 9L);
            addConstant("CP_XYZ", 10L);
            addConstant("CP_SMPTE_431", 11L);
            addConstant("CP_SMPTE_432", 12L);
            addConstant("CP_EBU_3213", 22L);
        }
    }

    static {
        register(new PrimaryRegistry());
    }

    private ColourPrimaries() {
    }
}
