/*
 * Registers the 16 PANOSE serif-style names, 0 through 15, which Panose.toString uses for the
 * second byte.
 */
package com.belvovio.editor.internal.panose;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class SerifStyle extends Enum {
    static {
        register(new Enum.SimpleEnum(SerifStyle.class, Integer.class) {
            {
                this.addConstant("Any", 0L);
                this.addConstant("NoFit", 1L);
                // Values 2 to 10 name serif shapes, 11 to 13 the three Sans forms, and 14 and 15
                // Flared and Rounded, so the Sans names do not run to the end of the range.
                this.addConstant("Cove", 2L);
                this.addConstant("ObtuseCove", 3L);
                this.addConstant("SquareCove", 4L);
                this.addConstant("ObtuseSquareCove", 5L);
                this.addConstant("Square", 6L);
                this.addConstant("Thin", 7L);
                this.addConstant("Bone", 8L);
                this.addConstant("Exaggerated", 9L);
                this.addConstant("Triangle", 10L);
                this.addConstant("NormalSans", 11L);
                this.addConstant("ObtuseSans", 12L);
                this.addConstant("PerpSans", 13L);
                this.addConstant("Flared", 14L);
                this.addConstant("Rounded", 15L);
            }
        });
    }
}
