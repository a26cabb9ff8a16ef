/*
 * Enum-style set of eight named integer constants, registered with the shared enum registry in a
 * static initializer. The private constructor prevents instances.
 */
package com.belvovio.editor.internal.c.a.e;

public final class TransferEncoding extends com.belvovio.editor.internal.c.a.e.system.Enum {
    private TransferEncoding() {
    }

    static {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(TransferEncoding.class, Integer.class) {
            {
                // Values do not follow declaration order: -1 comes first, then 2, 3 and 4, then 0,
                // 1, 5 and 6. Position therefore never serves as the value.
                addConstant(StringLookup.get(new byte[]{}), -1L);
                addConstant(StringLookup.get(new byte[]{}), 2L);
                addConstant(StringLookup.get(new byte[]{}), 3L);
                addConstant(StringLookup.get(new byte[]{}), 4L);
                addConstant(StringLookup.get(new byte[]{}), 0L);
                addConstant(StringLookup.get(new byte[]{}), 1L);
                addConstant(StringLookup.get(new byte[]{}), 5L);
                addConstant(StringLookup.get(new byte[]{}), 6L);
            }
        });
    }
}
