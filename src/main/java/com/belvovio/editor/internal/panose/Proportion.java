/*
 * Registers the PANOSE proportion names, 0 through 9, used to label the fourth byte of a Panose.
 */
package com.belvovio.editor.internal.panose;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class Proportion extends Enum {
    static {
        register(new Enum.SimpleEnum(Proportion.class, Integer.class) {
            {
                this.addConstant("Any", 0L);
                this.addConstant("NoFit", 1L);
                this.addConstant("OldStyle", 2L);
                this.addConstant("Modern", 3L);
                this.addConstant("EvenWidth", 4L);
                this.addConstant("Expanded", 5L);
                this.addConstant("Condensed", 6L);
                this.addConstant("VeryExpanded", 7L);
                this.addConstant("VeryCondensed", 8L);
                // The highest value, 9, is Monospaced; no name is registered above it.
                this.addConstant("Monospaced", 9L);
            }
        });
    }
}
