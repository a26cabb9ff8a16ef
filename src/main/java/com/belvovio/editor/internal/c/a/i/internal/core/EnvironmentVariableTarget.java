package com.belvovio.editor.internal.c.a.i.internal.core;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Specifies the location where an environment variable value is stored or
 * retrieved.
 *
 */
public final class EnvironmentVariableTarget extends Enum {
    /**
     * The environment variable value belongs to the current process.
     *
     */
    public static final int Process = 0;
    /**
     * The environment variable value belongs to the current user.
     *
     */
    public static final int User = 1;
    /**
     * The environment variable value belongs to the local machine.
     *
     */
    public static final int Machine = 2;

    /**
     * Only the constants are used, and no instance is ever created.
     */
    private EnvironmentVariableTarget() {
    }

    static {
        // The registered values must match the fields. Environment2 switches on these numbers and
        // rejects any other value with ArgumentException.
        Enum.register(new SimpleEnum(EnvironmentVariableTarget.class, Integer.class) {
            {
                addConstant("Process", 0L);
                addConstant("User", 1L);
                addConstant("Machine", 2L);
            }
        });
    }
}
