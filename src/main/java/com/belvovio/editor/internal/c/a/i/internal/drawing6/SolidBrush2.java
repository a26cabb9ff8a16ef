package com.belvovio.editor.internal.c.a.i.internal.drawing6;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

import java.awt.Paint;

/**
 * A brush of one color. The paint is the AWT color of the ARGB value, alpha kept.
 */
public final class SolidBrush2 extends Brush2 {

    private final Color2 color;

    public SolidBrush2(Color2 color) {
        this.color = color;
    }

    public Color2 getColor() {
        return color;
    }

    @Override
    protected Paint getPaint() {
        return new java.awt.Color(color.toArgb(), true);
    }

    /**
     * A copy with its own transformation matrix; the color is shared, as colors are not changed.
     */
    public SolidBrush2 cloneBrush() {
        return (SolidBrush2) copy();
    }

    @Override
    public Object deepClone() {
        return cloneBrush();
    }
}
