package com.belvovio.editor.internal.c.a.ms.System.IO;

import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

/**
 * Specifies the position in a stream to use for seeking.
 *
 */
@SerializableAttribute

public final class SeekOrigin extends com.belvovio.editor.internal.c.a.ms.System.Enum {
    /**
     * Specifies the beginning of a stream.
     */
    public static final int Begin = 0;

    /**
     * Specifies the current position within a stream.
     */
    public static final int Current = 1;

    /**
     * Specifies the end of a stream.
     */
    public static final int End = 2;

    static {
        // The registered values must stay 0, 1 and 2 to match the constants, because callers pass
        // these ints as the origin argument of seek.
        register(new SimpleEnum(SeekOrigin.class, Integer.class) {
            {
                addConstant("Begin", 0L);
                addConstant("Current", 1L);
                addConstant("End", 2L);
            }
        });
    }
}
