/*
 * Defines four integer trellis settings, 0 through 3 in ascending order, and registers each under
 * its name through Enum.register when the class is initialized. The private constructor prevents
 * instances.
 */
package com.belvovio.editor.internal.vp8.settings;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class TrellisMode extends Enum {
    private static final class TrellisModeRegistry extends Enum.SimpleEnum
    {
        TrellisModeRegistry()
        {
            super(TrellisMode.class, Integer.class);

            this.addConstant("None", TrellisMode.noneMode);
            this.addConstant("Basic", TrellisMode.basicMode);
            this.addConstant("Trellis", TrellisMode.trellisMode);
            this.addConstant("TrellisAll", TrellisMode.trellisAllMode);
        }
    }

    static
    {
        Enum.register(new TrellisModeRegistry());
    }

    /**
     * The registry pairs each of these values with the name given to addConstant above.
     */
    public static final int noneMode = 0;

    public static final int basicMode = 1;

    public static final int trellisMode = 2;

    public static final int trellisAllMode = 3;

    private TrellisMode()
    {
    }
}
