/*
 * Defines four allocation modes as plain int constants and, when the class loads, registers the
 * same values with display names in the EnumBase registry so they can be looked up by name or
 * value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.dotnet.System2.EnumBase.ConstantEnumBuilder;

public final class AllocationMode extends EnumBase {
    public static final int STANDARD = 0;
    public static final int EXACT = 1;
    public static final int EXACT_MAX_ALLOWED = 2;
    public static final int SMALL_OBJECT = 3;

    /**
     * Private so the class is never instantiated; only its constants and registration are used.
     */
    private AllocationMode() {
    }

    static {
        register(new AllocationModeRegistration());
    }

    private static final class AllocationModeRegistration extends ConstantEnumBuilder {
        AllocationModeRegistration() {
            super(AllocationMode.class, Integer.class);

            // Each registered value must equal the matching int field above, here 0 through 3.
            addConstant("Standard", 0l);
            addConstant("Exact", 1l);
            addConstant("ExactMaxAllowed", 2l);
            addConstant("SmallObject", 3l);
        }
    }
}
