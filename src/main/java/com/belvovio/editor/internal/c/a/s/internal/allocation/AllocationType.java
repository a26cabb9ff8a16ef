/*
 * Registers the four allocation type codes, 0 to 3, with their names; the private constructor
 * prevents instances, and AllocatorFactory switches on the same codes.
 */
package com.belvovio.editor.internal.c.a.s.internal.allocation;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class AllocationType extends EnumBase {

    private AllocationType() {
    }

    static {
        register(new ValueInfo(AllocationType.class, Integer.class) {
            {
                addConstant("Standard", 0L);
                addConstant("Exact", 1L);
                addConstant("ExactMaxAllowed", 2L);
                addConstant("SmallObject", 3L);
            }
        });
    }
}
