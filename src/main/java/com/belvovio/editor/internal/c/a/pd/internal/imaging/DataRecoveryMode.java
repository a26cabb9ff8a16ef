/*
 * Declares None, ConsistentRecover and MaximalRecover as the ints 0, 1 and 2, and registers them
 * with Enum under an Integer type when the class loads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class DataRecoveryMode extends Enum
{
    public static final int None = 0;
    public static final int ConsistentRecover = 1;
    public static final int MaximalRecover = 2;

    private DataRecoveryMode()
    {
    }

    static
    {
        Enum.register(new SimpleEnum(DataRecoveryMode.class, Integer.class)
        {
            {
                this.addConstant("None", (long) 0);
                this.addConstant("ConsistentRecover", (long) 1);
                this.addConstant("MaximalRecover", (long) 2);
            }
        });
    }
}
