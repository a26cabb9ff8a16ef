/*
 * Defines K, M and N with the values 75, 77 and 78, plus Unknown as 0, and registers each pair
 * with the Enum base class.
 */
package com.belvovio.editor.internal.c.a.i.internal.exifenums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class SpeedUnitCode extends Enum {
    public static final int K = 75;
    public static final int M = 77;
    public static final int N = 78;
    /**
     * Unknown gives 0 a name, which SpeedUnit lacks for the same value range.
     */
    public static final int Unknown = 0;

    private SpeedUnitCode() {
    }

    static {
        register(new Enum.SimpleEnum(SpeedUnitCode.class, Integer.class) {
            {
                this.addConstant("K", 75L);
                this.addConstant("M", 77L);
                this.addConstant("N", 78L);
                this.addConstant("Unknown", 0L);
            }
        });
    }
}
