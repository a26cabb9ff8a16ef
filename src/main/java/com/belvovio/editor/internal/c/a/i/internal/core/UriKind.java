/*
 * Three integer constants telling whether a URI may be absolute, relative or either, with
 * RELATIVE_OR_ABSOLUTE as zero. The static block registers them by name with the Enum registry as
 * a simple type.
 */
package com.belvovio.editor.internal.c.a.i.internal.core;

public final class UriKind extends com.belvovio.editor.internal.c.a.e.system.Enum {
    public static final int RELATIVE_OR_ABSOLUTE = 0x0;
    public static final int ABSOLUTE = 0x1;
    public static final int RELATIVE = 0x2;

    static {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(UriKind.class, Integer.class) {
            {
                addConstant("RelativeOrAbsolute", (long) RELATIVE_OR_ABSOLUTE);
                addConstant("Absolute", (long) ABSOLUTE);
                addConstant("Relative", (long) RELATIVE);
            }
        });
    }
}
