package com.belvovio.editor.internal.c.a.s.internal.util;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * The "is" type test under the name these callers use; the work is TypeHelper's.
 */
public final class TypeChecks {
    private TypeChecks() {
    }

    public static boolean isInstance(Object o, Class<?> type) {
        return TypeHelper.isInstance(o, type);
    }
}
