/*
 * Defines three split motion vector modes with the values 5, 6 and 7. They are registered with
 * EnumBase as "Zero", "Mv" and "Split" when the class loads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codingmodes;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Split motion vectors.
 */
public final class SplitMvMode extends EnumBase {
    private SplitMvMode() {
    }

    /**
     * Starting at 5 keeps these values apart from MvRefMode's 0 to 3.
     */
    public static final int zero = 5;
    public static final int mv = 6;
    public static final int split = 7;

    private static final class SplitMvModeRegistrar extends ConstantEnumBuilder {
        SplitMvModeRegistrar() {
            super(SplitMvMode.class, Integer.class);
            addConstant("Zero", (long) zero);
            addConstant("Mv", (long) mv);
            addConstant("Split", (long) split);
        }
    }

    static {
        register(new SplitMvModeRegistrar());
    }
}
