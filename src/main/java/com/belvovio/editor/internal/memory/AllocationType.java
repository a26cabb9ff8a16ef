/*
 * Integer codes naming the four allocation strategies that AllocatorFactory maps to Allocator
 * implementations.
 */
package com.belvovio.editor.internal.memory;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class AllocationType extends Enum {
    public static final int STANDARD = 0;
    public static final int EXACT = 1;
    public static final int EXACT_MAX_ALLOWED = 2;
    public static final int SMALL_OBJECT = 3;

    static {
        // Runs once when the class loads, so that Enum can turn each code back into its name, as
        // AllocatorFactory does when it reports an unsupported code.
        Enum.register(new ConstantsRegistry());
    }

    private AllocationType() { }

    private static final class ConstantsRegistry extends Enum.SimpleEnum {
        ConstantsRegistry() {
            super(AllocationType.class, Integer.class);

            addConstant("Standard", STANDARD);
            addConstant("Exact", EXACT);
            addConstant("ExactMaxAllowed", EXACT_MAX_ALLOWED);
            addConstant("SmallObject", SMALL_OBJECT);
        }
    }
}
