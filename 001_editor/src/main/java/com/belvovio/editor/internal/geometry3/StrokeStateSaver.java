/*
 * Remembers a pen's custom start and end caps so they can be written back after the pen has been
 * modified.
 */
package com.belvovio.editor.internal.geometry3;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath3;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2;

class StrokeStateSaver {

    GraphicsPath3 startCap;
    GraphicsPath3 endCap;

    // line cap 255 is a custom cap
    public StrokeStateSaver(Pen2 pen) {
        // Only cap type 255 is read. An ArgumentException from the getter leaves the field null,
        // so that cap is not restored later.
        if (pen.getStartCap() == 255) {
            try {
                startCap = pen.getCustomStartCap();
            } catch (ArgumentException ignored) {
            }
        }
        if (pen.getEndCap() == 255) {
            try {
                endCap = pen.getCustomEndCap();
            } catch (ArgumentException ignored) {
            }
        }
    }

    /**
     * Writes a cap back only if one was captured and the pen still uses a custom cap at that end.
     */
    public void restore(Pen2 pen) {
        if (startCap != null && pen.getStartCap() == 255) {
            pen.setCustomStartCap(startCap);
        }
        if (endCap != null && pen.getEndCap() == 255) {
            pen.setCustomEndCap(endCap);
        }
    }
}
