/*
 * Declares the three gradient-fill codes 0 to 2 as int constants and registers their names and
 * values through Enum.register when the class is initialized.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class EmfGradientFill extends Enum {
    public static final int GRADIENT_FILL_RECT_H = 0;
    public static final int GRADIENT_FILL_RECT_V = 1;
    public static final int GRADIENT_FILL_TRIANGLE = 2;

    static {
        Enum.register(new ConstantRegistration());
    }

    private EmfGradientFill() {
    }

    private static final class ConstantRegistration extends SimpleEnum {
        ConstantRegistration() {
            // Integer.class matches the int fields; each addConstant pair must keep the same name
            // and number as its field.
            super(EmfGradientFill.class, Integer.class);

            addConstant("GRADIENT_FILL_RECT_H", 0L);
            addConstant("GRADIENT_FILL_RECT_V", 1L);
            addConstant("GRADIENT_FILL_TRIANGLE", 2L);
        }
    }
}
