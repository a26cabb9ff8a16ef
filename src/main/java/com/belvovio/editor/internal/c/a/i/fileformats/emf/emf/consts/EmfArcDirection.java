/*
 * Defines the two arc-direction codes as int constants and registers each name with its value
 * through Enum.register when the class is initialized.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class EmfArcDirection extends Enum {
    public static final int AD_COUNTERCLOCKWISE = 1;
    public static final int AD_CLOCKWISE = 2;

    static {
        Enum.register(new ConstantRegistration());
    }

    private EmfArcDirection() {
    }

    private static final class ConstantRegistration extends SimpleEnum {
        ConstantRegistration() {
            // Integer.class matches the int type of the public fields, and each name and number
            // added below must stay identical to its field.
            super(EmfArcDirection.class, Integer.class);
            addConstant("AD_COUNTERCLOCKWISE", 1L);
            addConstant("AD_CLOCKWISE", 2L);
        }
    }
}
