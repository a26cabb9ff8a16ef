/*
 * Registers the PANOSE midline names, 0 through 13, used to name the ninth byte of a Panose.
 */
package com.belvovio.editor.internal.panose;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class Midline extends Enum {
    static {
        register(new Enum.SimpleEnum(Midline.class, Integer.class) {
            {
                this.addConstant("Any", 0L);
                this.addConstant("NoFit", 1L);
                // From 2 on, values come in groups of three by position (Standard, High, Constant,
                // Low), each group ordered Trimmed, Pointed, Serifed. The value is 2 + 3 × group +
                // style, so High_Serifed is 2 + 3 + 2 = 7.
                this.addConstant("Standard_Trimmed", 2L);
                this.addConstant("Standard_Pointed", 3L);
                this.addConstant("Standard_Serifed", 4L);
                this.addConstant("High_Trimmed", 5L);
                this.addConstant("High_Pointed", 6L);
                this.addConstant("High_Serifed", 7L);
                this.addConstant("Constant_Trimmed", 8L);
                this.addConstant("Constant_Pointed", 9L);
                this.addConstant("Constant_Serifed", 10L);
                this.addConstant("Low_Trimmed", 11L);
                this.addConstant("Low_Pointed", 12L);
                this.addConstant("Low_Serifed", 13L);
            }
        });
    }
}
