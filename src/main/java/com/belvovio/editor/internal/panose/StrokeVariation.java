/*
 * Registers the PANOSE stroke-variation names, 0 through 8, used for the sixth byte of a Panose.
 */
package com.belvovio.editor.internal.panose;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class StrokeVariation extends Enum {
    static {
        register(new Enum.SimpleEnum(StrokeVariation.class, Integer.class) {
            {
                this.addConstant("Any", 0L);
                this.addConstant("NoFit", 1L);
                // Each name pairs a rate of change (Gradual, Rapid, Instant) with a direction;
                // Gradual has four directions, Rapid two and Instant one.
                this.addConstant("Gradual_Diagonal", 2L);
                this.addConstant("Gradual_Transitional", 3L);
                this.addConstant("Gradual_Vertical", 4L);
                this.addConstant("Gradual_Horizontal", 5L);
                this.addConstant("Rapid_Vertical", 6L);
                this.addConstant("Rapid_Horizontal", 7L);
                this.addConstant("Instant_Vertical", 8L);
            }
        });
    }
}
