/*
 * Declares four chroma sample location codes, 0 through 3, as int constants and, at class
 * initialisation, registers a SimpleEnum table pairing each with a CSP_-prefixed name.
 */
package com.belvovio.editor.internal.c.a.i.internal.color;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ChromaSampleLocation extends Enum {
    public static final int UNKNOWN = 0;
    public static final int VERTICAL = 1;
    public static final int COLOCATED = 2;
    public static final int RESERVED = 3;

    private static final class ChromaLocationRegistry extends Enum.SimpleEnum {
        ChromaLocationRegistry() {
            super(ChromaSampleLocation.class, Integer.class);
            addConstant("CSP_UNKNOWN", 0L);
            addConstant("CSP_VERTICAL", 1L);
            addConstant("CSP_COLOCATED", 2L);
            addConstant("CSP_RESERVED", 3L);
        }
    }

    static {
        // Registered values mirror the int fields; change both together.
        register(new ChromaLocationRegistry());
    }

    private ChromaSampleLocation() {
    }
}
