/*
 * Wraps a stroke color, with an optional width, in a native pen. The color is converted at full
 * opacity, so non-RGB colors give a pen color with all-zero components. The width is read from and
 * written to the held pen, and strokePath always throws.
 */
package com.belvovio.editor.internal.c.a.pd.internal.render;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.PathBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.Pen;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;

public class PatternPaint implements Pen {
    private Color2 source;
    private com.belvovio.editor.internal.c.a.pd.internal.layout24.Pen2 brush;

    public PatternPaint(Color2 color) {
        this.source = color;
        // Opacity is fixed at 1, so the pen color's first component is 255 for RGB sources.
        this.brush = new com.belvovio.editor.internal.c.a.pd.internal.layout24.Pen2(Converter2.toColor(color, 1));
    }

    public PatternPaint(Color2 color, float width) {
        this.source = color;
        // The width goes to the pen unchecked.
        this.brush = new com.belvovio.editor.internal.c.a.pd.internal.layout24.Pen2(Converter2.toColor(color, 1), width);
    }

    @Override
    public Object getNativeObject() {
        return brush;
    }

    public void setBrush(Object obj) {
        brush = (com.belvovio.editor.internal.c.a.pd.internal.layout24.Pen2) obj;
    }

    @Override
    public Color2 getColor() {
        return source;
    }

    @Override
    public float getWidth() {
        return this.brush.getWidth();
    }

    @Override
    public void setWidth(float width) {
        // Writes to whichever pen is held, so after setBrush it changes the new pen.
        this.brush.setWidth(width);
    }

    @Override
    public void strokePath(PathBuilder path, float opacity, float blackGenerationExtraParameter) {
        throw new NotSupportedException3();
    }
}
