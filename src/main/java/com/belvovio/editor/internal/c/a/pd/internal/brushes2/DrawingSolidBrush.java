package com.belvovio.editor.internal.c.a.pd.internal.brushes2;

import com.belvovio.editor.internal.drawing.DrawingColor;

/**
 * A brush that fills with one color.
 */
public interface DrawingSolidBrush extends DrawingBrush {
    DrawingColor getColor();

    void setColor(DrawingColor value);
}
