/*
 * Defines Kmh, Mph and Knots as 75, 77 and 78, and registers the same pairs with the Enum base
 * class.
 */
package com.belvovio.editor.internal.c.a.i.internal.exifenums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class SpeedUnit extends Enum {
    /**
     * SpeedUnitCode uses the same three values, so a value read as one type lines up with the
     * other.
     */
    public static final int Kmh = 75;
    public static final int Mph = 77;
    public static final int Knots = 78;

    private SpeedUnit() {
    }

    static {
        register(new Enum.SimpleEnum(SpeedUnit.class, Integer.class) {
            {
                this.addConstant("Kmh", 75L);
                this.addConstant("Mph", 77L);
                this.addConstant("Knots", 78L);
            }
        });
    }
}
