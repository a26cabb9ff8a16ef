/*
 * Lists the three algorithm modes as the int codes 0 to 2 and registers their display names with
 * EnumBase when the class loads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg6;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Algorithm modes: Fast, Slow and Float.
 */
public final class SpeedMode extends EnumBase {
    public static final int FAST = 0;
    public static final int SLOW = 1;
    public static final int FLOAT = 2;

    static {
        register(new SpeedModeType());
    }

    private static final class SpeedModeType extends ConstantEnumBuilder {
        SpeedModeType() {
            super(SpeedMode.class, Integer.class);
            // Each display name is bound to its constant's value only through this builder, so a
            // renumbered constant carries its name with it.
            addConstant("Fast", FAST);
            addConstant("Slow", SLOW);
            addConstant("Float", FLOAT);
        }
    }

    private SpeedMode() {
    }
}
