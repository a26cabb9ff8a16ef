/*
 * Defines the two rotation direction constants, 1 and 2, and registers their names with EnumBase
 * when the class is loaded.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class RotationDirection extends EnumBase {
    static {
        EnumBase.register(new RotationDirectionRegistrar());
    }

    public static final int counterClockwise = 1;
    public static final int clockwise = 2;


    private RotationDirection() {
    }

    /**
     * Registers "CounterClockwise" as 1 and "Clockwise" as 2, matching the int constants.
     */
    private static final class RotationDirectionRegistrar extends ConstantEnumBuilder {
        RotationDirectionRegistrar() {
            super(RotationDirection.class, Integer.class);
            this.addConstant("CounterClockwise", (long)1);
            this.addConstant("Clockwise", (long)2);
        }
    }
}
