/*
 * Registers the named integer constants below with the Enum registry, and maps some square and
 * round values to their counterpart.
 */
package com.belvovio.editor.internal.c.a.e.internal.drawing;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Graphics related helper enums
 */
public final class Graphics2 extends Enum {
    static {
        register(new SimpleEnum(Graphics2.class, Integer.class) {
            {
                this.addConstant("AnchorMask", 240L);
                this.addConstant("ArrowAnchor", 20L);
                this.addConstant("Custom", 255L);
                this.addConstant("DiamondAnchor", 19L);
                this.addConstant("Flat", 0L);
                this.addConstant("NoAnchor", 16L);
                this.addConstant("Round", 2L);
                this.addConstant("RoundAnchor", 18L);
                this.addConstant("Square", 1L);
                this.addConstant("SquareAnchor", 17L);
                this.addConstant("Triangle", 3L);
            }
        });
    }
    
    public static int mirrorAnchor(int value) {
        // Square (1) and SquareAnchor (0x11) give Round (2). Round (2) and RoundAnchor (0x12) give
        // Square (1). Every other value, including Flat, Triangle and the other anchors, gives
        // Flat (0).
        switch (value) {
            case 1:
            case 0x11:
                return 2;
            case 2:
            case 0x12:
                return 1;
        }
        return 0;
    }
}
