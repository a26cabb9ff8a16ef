/*
 * Declares the three DIB color codes 0 to 2 as int constants and registers their names and values
 * through Enum.register on class initialization.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class EmfDibColors extends Enum {
    public static final int DIB_RGB_COLORS = 0;
    public static final int DIB_PAL_COLORS = 1;
    public static final int DIB_PAL_INDICES = 2;

    static {
        Enum.register(new ConstantRegistration());
    }

    private EmfDibColors() {
    }

    private static final class ConstantRegistration extends SimpleEnum {
        ConstantRegistration() {
            // Each addConstant pair must mirror a public field; the values run 0, 1, 2 in
            // declaration order.
            super(EmfDibColors.class, Integer.class);

            addConstant("DIB_RGB_COLORS", 0L);
            addConstant("DIB_PAL_COLORS", 1L);
            addConstant("DIB_PAL_INDICES", 2L);
        }
    }
}
