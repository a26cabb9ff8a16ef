/*
 * Integer codes for unit categories, from FontRelative through Percentage. The static block
 * registers each constant with EnumBase under its name, and the private constructor prevents
 * instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout24;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Defines relative units.
 */
public final class Unit2 extends EnumBase {
    /**
     * Numbering starts at 1, so no category has the value 0.
     */
    public static final int FontRelative = 1;

    public static final int ViewportRelative = 2;

    public static final int Length = 3;

    public static final int Angle = 4;

    public static final int Time = 5;

    public static final int Frequency = 6;

    public static final int Resolution = 7;

    public static final int Percentage = 8;

    static {
        // Registration happens when the class is first initialized, with Integer as the value
        // type.
        EnumBase.register(new EnumBase.EnumRegistration(Unit2.class, Integer.class) {
            {
                addValue("FontRelative", Unit2.FontRelative);
                addValue("ViewportRelative", Unit2.ViewportRelative);
                addValue("Length", Unit2.Length);
                addValue("Angle", Unit2.Angle);
                addValue("Time", Unit2.Time);
                addValue("Frequency", Unit2.Frequency);
                addValue("Resolution", Unit2.Resolution);
                addValue("Percentage", Unit2.Percentage);
            }
        });
    }

    private Unit2() {
    }
}
