/*
 * Registers three short-backed flags, C 16384, R 4096 and P 2048, through a FlaggedEnum; each is a
 * single bit, so they combine without overlap.
 */
package com.belvovio.editor.internal.metafile.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class GraphicsFlags extends Enum {
    static {
        register(new FlaggedEnum(GraphicsFlags.class, Short.class) {
            {
                addConstant("C", 16384L);
                addConstant("R", 4096L);
                addConstant("P", 2048L);
            }
        });
    }

    private GraphicsFlags() {
    }


}
