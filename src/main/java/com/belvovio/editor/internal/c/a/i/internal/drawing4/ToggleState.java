package com.belvovio.editor.internal.c.a.i.internal.drawing4;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 Specifies toggle switch (ON/OFF) data.
*/

final class ToggleState extends Enum
{
    private ToggleState()
    {
    }

    static
    {
        Enum.register(new Constants());
    }

    /**
     The state is the ON position.
    */
    public static final int ON = 2;

    /**
     The state is the OFF position.
    */
    public static final int OFF = 1;

    /**
     Returns the current state of the toggle switch.
    */
    public static final int QUERY = 3;

    public static final int DONE_OUTSIDE_DC = 4;

    /**
     * OFF is 1 and ON is 2, so an int left at 0 matches no state. The registered name for
     * DONE_OUTSIDE_DC is "DoneOutSideDc".
     */
    private static final class Constants extends Enum.SimpleEnum
    {
        Constants()
        {
            super(ToggleState.class, Integer.class);
                    this.addConstant("On", 2L);
                    this.addConstant("Off", 1L);
                    this.addConstant("Query", 3L);
                    this.addConstant("DoneOutSideDc", 4L);
        }
    }
}
