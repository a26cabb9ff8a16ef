package com.belvovio.editor.internal.c.a.pd.internal.brushes2;

import com.belvovio.editor.internal.drawing.DrawingColor;

/**
 * A brush that fills with a hatch pattern: the hatch style, its foreground (line) color and its
 * background color.
 */
public interface DrawingHatchBrush extends DrawingBrush {
    DrawingColor getBackgroundColor();

    void setBackgroundColor(DrawingColor value);

    DrawingColor getForegroundColor();

    void setForegroundColor(DrawingColor value);

    int getHatchStyle();

    void setHatchStyle(int value);
}
