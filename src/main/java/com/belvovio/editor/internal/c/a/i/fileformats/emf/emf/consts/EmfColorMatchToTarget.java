/*
 * Declares the two color-match-to-target codes, 0 and 1, as int constants and registers them
 * through Enum.register when the class is initialized.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class EmfColorMatchToTarget extends Enum {
    public static final int COLORMATCHTOTARGET_NOTEMBEDDED = 0;
    public static final int COLORMATCHTOTARGET_EMBEDDED = 1;

    static {
        Enum.register(new ConstantRegistration());
    }

    private EmfColorMatchToTarget() {
    }

    private static final class ConstantRegistration extends SimpleEnum {
        ConstantRegistration() {
            // Integer.class matches the int fields; a new field needs its own addConstant call
            // with the same name and number.
            super(EmfColorMatchToTarget.class, Integer.class);

            addConstant("COLORMATCHTOTARGET_NOTEMBEDDED", 0L);
            addConstant("COLORMATCHTOTARGET_EMBEDDED", 1L);
        }
    }
}
