/*
 * Declares the two graphics-mode codes 1 and 2 as int constants and registers them through
 * Enum.register on class initialization.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class EmfGraphicsMode extends Enum {
    public static final int GM_COMPATIBLE = 1;
    public static final int GM_ADVANCED = 2;

    static {
        Enum.register(new ConstantRegistration());
    }

    private EmfGraphicsMode() {
    }

    private static final class ConstantRegistration extends SimpleEnum {
        ConstantRegistration() {
            // No value 0 is defined or registered; codes start at 1.
            super(EmfGraphicsMode.class, Integer.class);

            addConstant("GM_COMPATIBLE", 1L);
            addConstant("GM_ADVANCED", 2L);
        }
    }
}
