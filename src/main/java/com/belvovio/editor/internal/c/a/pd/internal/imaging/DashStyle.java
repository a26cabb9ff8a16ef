/*
 * Declares Solid through Custom as the ints 0 to 5, and a static block registers each name with
 * the same value through Enum.register.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class DashStyle extends Enum
{
    public static final int Solid = 0;
    public static final int Dash = 1;
    public static final int Dot = 2;
    public static final int DashDot = 3;
    public static final int DashDotDot = 4;
    public static final int Custom = 5;

    private DashStyle()
    {
    }

    static
    {
        // The registered values are written separately from the public constants above, so a
        // change to either list must be repeated in the other.
        Enum.register(new SimpleEnum(DashStyle.class, Integer.class)
        {
            {
                this.addConstant("Solid", (long) 0);
                this.addConstant("Dash", (long) 1);
                this.addConstant("Dot", (long) 2);
                this.addConstant("DashDot", (long) 3);
                this.addConstant("DashDotDot", (long) 4);
                this.addConstant("Custom", (long) 5);
            }
        });
    }
}
