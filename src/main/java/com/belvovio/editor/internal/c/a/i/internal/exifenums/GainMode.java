/*
 * Defines five gain mode constants with values 0 to 4, and registers the same names and values
 * with the Enum base class.
 */
package com.belvovio.editor.internal.c.a.i.internal.exifenums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class GainMode extends Enum {
    public static final int None = 0;
    public static final int LowGainUp = 1;
    public static final int HighGainUp = 2;
    public static final int LowGainDown = 3;
    public static final int HighGainDown = 4;

    private GainMode() {
    }

    static {
        // Each pair passed to addConstant must match a field above; None is 0, so a zero value
        // maps to that name.
        register(new Enum.SimpleEnum(GainMode.class, Integer.class) {
            {
                this.addConstant("None", 0L);
                this.addConstant("LowGainUp", 1L);
                this.addConstant("HighGainUp", 2L);
                this.addConstant("LowGainDown", 3L);
                this.addConstant("HighGainDown", 4L);
            }
        });
    }
}
