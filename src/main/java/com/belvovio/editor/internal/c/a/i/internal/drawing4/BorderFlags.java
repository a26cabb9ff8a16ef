package com.belvovio.editor.internal.c.a.i.internal.drawing4;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 Border flags.
 */
final class BorderFlags extends Enum {
    /**
     No flags are set.
     */
    public static final int NULL = 0;
    /**
     The border is explicitly defined.
     */
    public static final int EXPLICIT = 2;
    /**
     The border does not collapse.
     */
    public static final int NO_COLLAPSE = 4;
    /**
     Reserved
     */
    public static final int RESERVED = 1;

    static {
        // Registers the name and value table so the Enum helpers can map between names and these
        // constants.
        Enum.register(new BorderFlagsValues());
    }

    /**
     Hidden constructor prevents this class from instantiating.
     */
    private BorderFlags() {
    }

    /**
     * Name and value table registered for this enum.
     */
    private static final class BorderFlagsValues extends SimpleEnum {
        BorderFlagsValues() {
            super(BorderFlags.class, Integer.class);
            // Null is 0, meaning no bits. The other values are single bits 1, 2 and 4, so they can
            // be combined.
            addConstant("Null", 0L);
            addConstant("Explicit", 2L);
            addConstant("Nocollapse", 4L);
            // Reserved is added last even though its value, 1, is the lowest.
            addConstant("Reserved", 1L);
        }
    }
}
