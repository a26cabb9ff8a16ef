package com.belvovio.editor.internal.c.a.pd.internal.brushes2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * A brush of one color (the solid brush of the drawing3 graphics). The color is kept as a copy,
 * as the value it came from; setColor replaces it on this brush, so every pen sharing the brush
 * sees the change.
 */
public final class SolidBrushWriter extends Brush2 {
    private Color2 color;

    public SolidBrushWriter(Color2 color) {
        this.color = color.Clone();
    }

    public Color2 getColor() {
        return color;
    }

    public void setColor(Color2 value) {
        this.color = value.Clone();
    }
}
