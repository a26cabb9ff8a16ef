/*
 * Declares the four ICM mode codes 1 to 4 as int constants and registers their names and values
 * through Enum.register on class initialization.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class EmfIcmMode extends Enum {
    public static final int ICM_OFF = 1;
    public static final int ICM_ON = 2;
    public static final int ICM_QUERY = 3;
    public static final int ICM_DONE_OUTSIDEDC = 4;

    static {
        Enum.register(new ConstantRegistration());
    }

    private EmfIcmMode() {
    }

    private static final class ConstantRegistration extends SimpleEnum {
        ConstantRegistration() {
            // Codes start at 1; each registered name and long value must match its public field.
            super(EmfIcmMode.class, Integer.class);

            addConstant("ICM_OFF", 1L);
            addConstant("ICM_ON", 2L);
            addConstant("ICM_QUERY", 3L);
            addConstant("ICM_DONE_OUTSIDEDC", 4L);
        }
    }
}
