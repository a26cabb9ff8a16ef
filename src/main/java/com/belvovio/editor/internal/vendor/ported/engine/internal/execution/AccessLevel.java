package com.belvovio.editor.internal.vendor.ported.engine.internal.execution;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Access level for an object in PostScript.
 */
public final class AccessLevel extends Enum {
    /**
     * The object access is not allowed.
     */
    public static final int NONE = 0;
    /**
     * The object can be executed, but not read and modified.
     */
    public static final int EXECUTE_ONLY = 1;
    /**
     * The object can be read, but not modified.
     */
    public static final int READ_ONLY = 2;
    /**
     * The object can be read and modified.
     */
    public static final int UNLIMITED = 3;

    static {
        // Registers the names with the shared Enum registry when the class loads, so the int
        // constants below map to names.
        Enum.register(new AccessLevelRegistrar());
    }

    private AccessLevel() {
    }

    private static final class AccessLevelRegistrar extends Enum.SimpleEnum {
        public AccessLevelRegistrar() {
            super(AccessLevel.class, Integer.class);
            // These values must match the int constants above. Changing one without the other
            // gives mismatched names.
            addConstant("None", 0L);
            addConstant("ExecuteOnly", 1L);
            addConstant("ReadOnly", 2L);
            addConstant("Unlimited", 3L);
        }
    }
}
