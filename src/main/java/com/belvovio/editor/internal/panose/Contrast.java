/*
 * Registers the PANOSE contrast names for values 0 through 9, which Enum.getName reads when
 * Panose.toString formats the contrast byte.
 */
package com.belvovio.editor.internal.panose;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class Contrast extends Enum {
    static {
        register(new Enum.SimpleEnum(Contrast.class, Integer.class) {
            {
                this.addConstant("Any", 0L);
                this.addConstant("NoFit", 1L);
                // None is a named value of 2, separate from Any at 0.
                this.addConstant("None", 2L);
                this.addConstant("VeryLow", 3L);
                this.addConstant("Low", 4L);
                this.addConstant("MediumLow", 5L);
                this.addConstant("Medium", 6L);
                this.addConstant("MediumHigh", 7L);
                this.addConstant("High", 8L);
                this.addConstant("VeryHigh", 9L);
            }
        });
    }
}
