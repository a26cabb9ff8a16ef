/*
 * Enum-style rounding modes ToEven and AwayFromZero as short constants 0 and 1. The static block
 * registers each name with the same number.
 */
package com.belvovio.editor.internal.c.a.i.internal.core;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class RoundingMode2 extends Enum {
    public static final short TO_EVEN = 0;
    public static final short AWAY_FROM_ZERO = 1;

    static {
        register(new Enum.SimpleEnum(RoundingMode2.class, Short.class) {
            {
                addConstant("ToEven", 0L);
                addConstant("AwayFromZero", 1L);
            }
        });
    }
}
