/*
 * Registers a flag-style enumeration with two named constants, None (0) and InsertLineBreaks (1),
 * and exposes the same numbers as int fields for direct use.
 */
package com.belvovio.editor.internal.c.a.i.internal.core;

import com.belvovio.editor.internal.c.a.e.system.Enum;

@TypeAnnotation
public final class LineBreakOptions extends Enum {

    static {
        register(new FlaggedEnum(LineBreakOptions.class, Integer.class) {
            {
                addConstant("None", 0L);
                addConstant("InsertLineBreaks", 1L);
            }
        });
    }

    public static final int none = 0;
    public static final int insertLineBreaks = 1;
}
