/*
 * Declares four motion vector reference modes, numbered 0 to 3, as int constants. Each one is
 * registered with EnumBase under its display name when the class loads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codingmodes;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Motion vector reference modes.
 */
public final class MvRefMode extends EnumBase {
    private MvRefMode() {
    }

    public static final int zero = 0;
    public static final int nearest = 1;
    public static final int near = 2;
    public static final int splitMv = 3;

    /**
     * The registrar casts the int fields to long, so changing a value above also changes the
     * registered value.
     */
    private static final class MvRefModeRegistrar extends ConstantEnumBuilder {
        MvRefModeRegistrar() {
            super(MvRefMode.class, Integer.class);
            addConstant("Zero", (long) zero);
            addConstant("Nearest", (long) nearest);
            addConstant("Near", (long) near);
            addConstant("Splitmv", (long) splitMv);
        }
    }

    static {
        register(new MvRefModeRegistrar());
    }

}
