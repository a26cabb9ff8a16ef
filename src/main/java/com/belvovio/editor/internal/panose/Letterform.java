/*
 * Registers the 16 PANOSE letterform names, 0 through 15, which Panose.toString uses to label the
 * eighth byte.
 */
package com.belvovio.editor.internal.panose;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class Letterform extends Enum {
    static {
        register(new Enum.SimpleEnum(Letterform.class, Integer.class) {
            {
                this.addConstant("Any", 0L);
                this.addConstant("NoFit", 1L);
                // Values 2 to 8 are the Normal shapes, and 9 to 15 repeat the same seven shapes as
                // Oblique. Subtracting 7 from an Oblique value gives the matching Normal entry,
                // for example Oblique_Boxed 11 and Normal_Boxed 4.
                this.addConstant("Normal_Contact", 2L);
                this.addConstant("Normal_Weighted", 3L);
                this.addConstant("Normal_Boxed", 4L);
                this.addConstant("Normal_Flattened", 5L);
                this.addConstant("Normal_Rounded", 6L);
                this.addConstant("Normal_OffCenter", 7L);
                this.addConstant("Normal_Square", 8L);
                this.addConstant("Oblique_Contact", 9L);
                this.addConstant("Oblique_Weighted", 10L);
                this.addConstant("Oblique_Boxed", 11L);
                this.addConstant("Oblique_Flattened", 12L);
                this.addConstant("Oblique_Rounded", 13L);
                this.addConstant("Oblique_OffCenter", 14L);
                this.addConstant("Oblique_Square", 15L);
            }
        });
    }
}
