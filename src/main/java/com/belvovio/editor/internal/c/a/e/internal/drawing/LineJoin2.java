/*
 * Registers four join styles with the Enum registry and swaps Bevel with Round.
 */
package com.belvovio.editor.internal.c.a.e.internal.drawing;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Enumeration declaration for LineJoin compatible with GDI+
 */
public final class LineJoin2 extends Enum {
    static {
        register(new SimpleEnum(LineJoin2.class, Integer.class) {
            {
                this.addConstant("Miter", 0L);
                this.addConstant("Bevel", 1L);
                this.addConstant("Round", 2L);
                this.addConstant("MiterClipped", 3L);
            }
        });
    }
    
    public static int mirrorJoin(int value) {
        // Bevel (1) gives Round (2) and Round (2) gives Bevel (1). Miter, MiterClipped and any
        // unknown value give Miter (0).
        switch (value) {
            case 1:
                return 2;
            case 2:
                return 1;
        }
        return 0;
    }
}
