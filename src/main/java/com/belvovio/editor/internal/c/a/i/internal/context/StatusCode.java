package com.belvovio.editor.internal.c.a.i.internal.context;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * The status code of the operation.
 */
public final class StatusCode extends Enum {
    static {
        // Registering the name table at class load lets the Enum base map the int constants below
        // to their names.
        register(new StatusCodeSet());
    }

    private StatusCode() {
    }

    /**
     * The operation has been successful.
     */
    public static final int SUCCESS = 0;
    /**
     * The operation has failed.
     */
    public static final int FAULT = 1;
    /**
     * Not implemented operation.
     */
    public static final int NOT_IMPLEMENTED = 2;

    private static final class StatusCodeSet extends SimpleEnum {
        StatusCodeSet() {
            super(StatusCode.class, Integer.class);
            // These values must stay equal to SUCCESS, FAULT and NOT_IMPLEMENTED, or names and
            // ints drift apart.
            addConstant("Success", 0L);
            addConstant("Fault", 1L);
            addConstant("NotImplemented", 2L);
        }
    }
}
