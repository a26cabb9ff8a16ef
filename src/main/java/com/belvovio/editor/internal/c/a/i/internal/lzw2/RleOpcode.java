/*
 * Holds the RLE opcode codes 0, 1 and 2 as int constants and registers their names Unknown,
 * Literal and Replicate with the shared enum registry.
 */
package com.belvovio.editor.internal.c.a.i.internal.lzw2;

/**
 * RLE opcode enum.
 */
final class RleOpcode extends com.belvovio.editor.internal.c.a.e.system.Enum {
    public static final int UNKNOWN = 0;
    public static final int LITERAL = 1;
    public static final int REPLICATE = 2;

    static {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(RleOpcode.class, Integer.class) {
            {
                addConstant("Unknown", 0L);
                addConstant("Literal", 1L);
                addConstant("Replicate", 2L);
            }
        });
    }

    /**
     * Private, so the class only holds constants.
     */
    private RleOpcode() {
    }
}
