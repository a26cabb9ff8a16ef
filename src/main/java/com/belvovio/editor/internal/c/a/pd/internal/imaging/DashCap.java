/*
 * Declares Flat, Round and Triangle as the ints 0, 2 and 3, and registers the same names and
 * values with Enum when the class loads; no constant has the value 1.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class DashCap extends Enum
{
    public static final int Flat = 0;
    public static final int Round = 2;
    public static final int Triangle = 3;

    private DashCap()
    {
    }

    static
    {
        Enum.register(new SimpleEnum(DashCap.class, Integer.class)
        {
            {
                this.addConstant("Flat", (long) 0);
                this.addConstant("Round", (long) 2);
                this.addConstant("Triangle", (long) 3);
            }
        });
    }
}
