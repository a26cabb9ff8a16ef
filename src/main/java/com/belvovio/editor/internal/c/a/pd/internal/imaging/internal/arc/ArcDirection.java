package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Represents the direction of an arc between two points.
 */
public final class ArcDirection extends EnumBase {
    /**
     * Change in angle is done in the clockwise direction.
     */
    public static final int clockwise = 0;
    /**
     * Change in angle is done in the counter clockwise direction.
     */
    public static final int counterclockwise = 1;
    /**
     * Change in angle is done in the direction which makes angle between points less than 180 degrees.
     */
    public static final int shortest = 2;

    /**
     * Only the int constants are used; no instances are created.
     */
    private ArcDirection() {
    }

    static {
        // Registers the display names with their values; each value must keep matching the switch
        // cases in ArcAngleCalculator.
        register(new ArcDirectionInfo());
    }

    private static final class ArcDirectionInfo extends ConstantEnumBuilder {
        ArcDirectionInfo() {
            super(ArcDirection.class, Integer.class);
            addConstant("Clockwise", clockwise);
            addConstant("Counterclockwise", counterclockwise);
            addConstant("Shortest", shortest);
        }

    }
}
