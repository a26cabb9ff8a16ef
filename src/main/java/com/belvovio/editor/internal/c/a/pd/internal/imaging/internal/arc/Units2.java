/*
 * Declares two measurement units registered with EnumBase, with values given as the number of that
 * unit in one point. EMU_PER_POINT and POINT repeat those values as int constants, so 2 pt is 2 ×
 * 12700 = 25400 EMU.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Represents measurement units.
 */
public final class Units2 extends EnumBase {
    static {
        register(new EnumBase.ConstantEnumBuilder(Units2.class, Integer.class) {
            {
                addConstant("Emu", 12700L);
                addConstant("Pt", 1L);
            }
        });
    }

    private Units2() {
    }

    /**
     * The EMU per point.
     */
    public static final int EMU_PER_POINT = 12700;

    /**
     * Represents POINT.
     */
    public static final int POINT = 1;
}
