/*
 * Holds integer codes 0, 1 and 2 for string alignment and registers the same names and values with
 * the shared Enum registry when the class initializes.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class EmfPlusStringAlignment extends Enum {

    public static final int StringAlignmentNear = 0x00000000;
    public static final int StringAlignmentCenter = 0x00000001;
    public static final int StringAlignmentFar = 0x00000002;

    /**
     * The private constructor keeps the class a holder of constants that outside code cannot
     * instantiate.
     */
    private EmfPlusStringAlignment() {
    }

    static {
        Enum.register(new StringAlignmentRegistrar());
    }

    private static final class StringAlignmentRegistrar extends Enum.SimpleEnum {
        StringAlignmentRegistrar() {
            super(EmfPlusStringAlignment.class, Integer.class);
            addConstant("StringAlignmentNear", 0L);
            addConstant("StringAlignmentCenter", 1L);
            addConstant("StringAlignmentFar", 2L);
        }
    }
}
