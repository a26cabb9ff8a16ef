package com.belvovio.editor.internal.c.a.s.internal.lang;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * The numeric cast by source type code under the name these callers use; the work is TypeHelper's.
 */
public final class Casts {
    private Casts() {
    }

    /**
     * @param value a boxed number of the type the code names (13 = float, 14 = double ...).
     */
    public static byte toByte(Object value, int type) {
        return TypeHelper.toByte(value, type);
    }
}
