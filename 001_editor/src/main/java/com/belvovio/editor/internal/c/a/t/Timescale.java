package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Indicates the increments in a timescale that is displayed in the Gantt Chart view.
 */
public final class Timescale extends EnumBase {
    /**
     * Defined in view
     */
    public static final int DefinedInView = 0;

    /**
     * Days
     */
    public static final int Days = 1;

    /**
     * Thirds of months
     */
    public static final int ThirdsOfMonths = 10;

    /**
     * Months
     */
    public static final int Months = 30;

    static {
        EnumBase.register(new EnumInfo(Timescale.class, Integer.class) {
            {
                add(StringDecoder.decode(new byte[]{}), 0L);
                add(StringDecoder.decode(new byte[]{}), 1L);
                add(StringDecoder.decode(new byte[]{}), 10L);
                add(StringDecoder.decode(new byte[]{}), 30L);
            }
        });
    }

    private Timescale() {
    }
}
