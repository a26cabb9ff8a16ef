/*
 * Declares four integer trellis settings, None through TrellisAll, numbered 0 to 3, and registers
 * the same names and values with EnumBase when the class is initialized; the private constructor
 * prevents instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encodeconfig;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class TrellisModes extends EnumBase {
    public static final int None = 0;
    public static final int Basic = 1;
    public static final int Trellis = 2;
    public static final int TrellisAll = 3;

    static {
        EnumBase.register(new TrellisModesInfo());
    }

    private static final class TrellisModesInfo extends ConstantEnumBuilder {
        TrellisModesInfo() {
            super(TrellisModes.class, Integer.class);
            addConstant("None", 0L);
            addConstant("Basic", 1L);
            addConstant("Trellis", 2L);
            addConstant("TrellisAll", 3L);
        }
    }

    private TrellisModes() {
    }
}
