/*
 * Lists lock access modes as int constants and registers their names with the shared Enum registry
 * as a simple enum, not a flagged one.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging4;

public final class ImageLockMode extends com.belvovio.editor.internal.c.a.e.system.Enum
{
    public static final int readOnly = 0x1;
    public static final int writeOnly = 0x2;
    /**
     * readWrite equals readOnly | writeOnly, since 0x1 | 0x2 = 0x3.
     */
    public static final int readWrite = 0x3;
    public static final int userInputBuffer = 0x4;

    static {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(ImageLockMode.class, Integer.class) {
            {
                addConstant("ReadOnly", 0x1L);
                addConstant("ReadWrite", 0x3L);
                addConstant("UserInputBuffer", 0x4L);
                addConstant("WriteOnly", 0x2L);
            }
        });
    }

}
