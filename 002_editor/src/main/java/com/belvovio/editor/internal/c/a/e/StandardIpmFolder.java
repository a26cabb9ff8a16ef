/*
 * Enum-style type whose members exist only as named integer constants, registered once in a static
 * initializer. The private constructor prevents instances. Fourteen constants take the values 0
 * through 13 in declaration order, each paired with a looked-up name, so the registry rather than
 * any instance carries the values.
 */
package com.belvovio.editor.internal.c.a.e;

public final class StandardIpmFolder extends com.belvovio.editor.internal.c.a.e.system.Enum {
    private StandardIpmFolder() {
    }

    static {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(StandardIpmFolder.class, Integer.class) {
            {
                // Values here follow declaration order, so a constant appended after 13 leaves the
                // existing values unchanged.
                addConstant(StringLookup.get(new byte[]{}), 0L);
                addConstant(StringLookup.get(new byte[]{}), 1L);
                addConstant(StringLookup.get(new byte[]{}), 2L);
                addConstant(StringLookup.get(new byte[]{}), 3L);
                addConstant(StringLookup.get(new byte[]{}), 4L);
                addConstant(StringLookup.get(new byte[]{}), 5L);
                addConstant(StringLookup.get(new byte[]{}), 6L);
                addConstant(StringLookup.get(new byte[]{}), 7L);
                addConstant(StringLookup.get(new byte[]{}), 8L);
                addConstant(StringLookup.get(new byte[]{}), 9L);
                addConstant(StringLookup.get(new byte[]{}), 10L);
                addConstant(StringLookup.get(new byte[]{}), 11L);
                addConstant(StringLookup.get(new byte[]{}), 12L);
                addConstant(StringLookup.get(new byte[]{}), 13L);
            }
        });
    }
}
