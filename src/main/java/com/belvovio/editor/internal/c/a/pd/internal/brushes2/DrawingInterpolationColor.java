package com.belvovio.editor.internal.c.a.pd.internal.brushes2;

import com.belvovio.editor.internal.drawing.DrawingColor;

/**
 * One stop of a gradient's interpolation colors: the color and its relative position along the
 * gradient.
 */
public interface DrawingInterpolationColor {
    DrawingColor getColor();

    void setColor(DrawingColor value);

    float getPosition();

    void setPosition(float value);
}
