/*
 * Two short constants, none and removeEmptyEntries, registered with the shared Enum registry under
 * capitalized names with Short as backing type; the class carries TypeAnnotation.
 */
package com.belvovio.editor.internal.c.a.i.internal.core;

@TypeAnnotation
public final class StringSplitOptions extends com.belvovio.editor.internal.c.a.e.system.Enum {
    public static final short none = 0;
    public static final short removeEmptyEntries = 1;

    static {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(StringSplitOptions.class, Short.class) {
            {
                addConstant("None", (long) StringSplitOptions.none);
                addConstant("RemoveEmptyEntries", (long) StringSplitOptions.removeEmptyEntries);
            }
        });
    }
}
