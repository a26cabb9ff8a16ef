/*
 * Defines T as 84, M as 77 and Unknown as 0, and registers each pair with the Enum base class.
 */
package com.belvovio.editor.internal.c.a.i.internal.exifenums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class UnitCode extends Enum {
    public static final int T = 84;
    public static final int M = 77;
    public static final int Unknown = 0;

    private UnitCode() {
    }

    static {
        // The registered names and values must match the fields above.
        register(new Enum.SimpleEnum(UnitCode.class, Integer.class) {
            {
                this.addConstant("T", 84L);
                this.addConstant("M", 77L);
                this.addConstant("Unknown", 0L);
            }
        });
    }
}
