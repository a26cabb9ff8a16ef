/*
 * Holds a pen's brush with its own width and a minimum width. The brush that getBrush returns is
 * raised to the minimum, while getWidth keeps the width it had before.
 */
package com.belvovio.editor.internal.geometry3;

import com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2;

public class PenState {

    private final Pen2 brush;
    private final float width;
    private final float minWidth;

    public PenState(Pen2 pen, float minWidth) {
        brush = (Pen2) pen.deepClone();
        this.minWidth = minWidth;
        width = brush.getWidth();
        if (brush.getWidth() < this.minWidth) {
            brush.setWidth(this.minWidth);
        }
    }
    
    public Pen2 getBrush() {
        return brush;
    }

    public float getWidth() {
        return width;
    }

    /**
     * A width of 0 or less reports 1. For example, width 0.2 with minimum 1 gives a brush width of
     * 1 but an effective width of 0.2.
     */
    public float getEffectiveWidth() {
        return width > 0 ? width : 1;
    }

    public float getMinWidth() {
        return minWidth;
    }
}
