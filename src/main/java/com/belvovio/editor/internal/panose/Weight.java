/*
 * Registers the PANOSE weight names, 0 through 11, which Panose.toString uses for the third byte.
 */
package com.belvovio.editor.internal.panose;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class Weight extends Enum {
    static {
        register(new Enum.SimpleEnum(Weight.class, Integer.class) {
            {
                this.addConstant("Any", 0L);
                this.addConstant("NoFit", 1L);
                // Values 2 to 11 run from VeryLight to Nord, with Bold at 8.
                this.addConstant("VeryLight", 2L);
                this.addConstant("Light", 3L);
                this.addConstant("Thin", 4L);
                this.addConstant("Book", 5L);
                this.addConstant("Medium", 6L);
                this.addConstant("Demi", 7L);
                this.addConstant("Bold", 8L);
                this.addConstant("Heavy", 9L);
                this.addConstant("Black", 10L);
                this.addConstant("Nord", 11L);
            }
        });
    }
}
