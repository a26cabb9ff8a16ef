/*
 * Defines the four access levels as plain int constants and registers their display names with
 * EnumBase when the class is first initialized, so the values can be turned into names.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript4;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class AccessMode extends EnumBase {
    public static final int NONE = 0;
    public static final int EXECUTE_ONLY = 1;
    public static final int READ_ONLY = 2;
    public static final int UNLIMITED = 3;

    static {
        EnumBase.register(new AccessModeRegistry());
    }

    private AccessMode() {}

    /**
     * Each name registered here must carry the same number as the matching int constant above.
     */
    private static final class AccessModeRegistry
        extends EnumBase.ConstantEnumBuilder {
        public AccessModeRegistry() {
            super(AccessMode.class, Integer.class);

            this.addConstant("None", 0L);
            this.addConstant("ExecuteOnly", 1L);
            this.addConstant("ReadOnly", 2L);
            this.addConstant("Unlimited", 3L);
        }
    }
}
