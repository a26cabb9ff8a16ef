/*
 * Registers the PANOSE x-height names, 0 through 7, used to label the last byte of a Panose.
 */
package com.belvovio.editor.internal.panose;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class XHeight extends Enum {
    static {
        register(new Enum.SimpleEnum(XHeight.class, Integer.class) {
            {
                this.addConstant("Any", 0L);
                this.addConstant("NoFit", 1L);
                // Values 2 to 4 are Constant and 5 to 7 Ducking, each ordered Small, Standard,
                // Large, so adding 3 gives the Ducking twin, e.g. 3 becomes 6.
                this.addConstant("Constant_Small", 2L);
                this.addConstant("Constant_Standard", 3L);
                this.addConstant("Constant_Large", 4L);
                this.addConstant("Ducking_Small", 5L);
                this.addConstant("Ducking_Standard", 6L);
                this.addConstant("Ducking_Large", 7L);
            }
        });
    }
}
