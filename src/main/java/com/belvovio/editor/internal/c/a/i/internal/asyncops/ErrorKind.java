package com.belvovio.editor.internal.c.a.i.internal.asyncops;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Kinds of errors an asynchronous operation can fail with.
 */
public final class ErrorKind extends Enum {

    /**
     * Constant for NONE int value {@value}.
     */
    public final static int NONE = 0;

    /**
     * Constant for OUT_OF_MEMORY int value {@value}.
     */
    public final static int OUT_OF_MEMORY = 1;

    /**
     * Constant for SYSTEM_ERROR int value {@value}.
     */
    public final static int SYSTEM_ERROR = 2;

    static {
        // Registers the display names so the generic Enum support can map these values.
        Enum.register(new Registrar());
    }

    private ErrorKind() {
    }

    private static final class Registrar extends SimpleEnum {

        Registrar() {
            super(ErrorKind.class, Integer.class);

            this.addConstant("None", NONE);
            // The registered name differs from the constant name.
            this.addConstant("OutOfMemoryError", OUT_OF_MEMORY);
            this.addConstant("SystemError", SYSTEM_ERROR);
        }
    }
}
