/*
 * Registers three named integer constants with the Enum registry and mirrors them as int fields: 0
 * NotThin, 1 Thin, 2 ThinAntiAlias.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing6;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ThinMode extends Enum {
    static {
        Enum.register(new SimpleEnum(ThinMode.class, Integer.class) {

            {
                addConstant("NotThin", 0L);
                addConstant("Thin", 1L);
                addConstant("ThinAntiAlias", 2L);
            }
        });
    }

    public static final int NOT_THIN = 0;

    public static final int THIN = 1;

    public static final int THIN_ANTI_ALIAS = 2;

}
