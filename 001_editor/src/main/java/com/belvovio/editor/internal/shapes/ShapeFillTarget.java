/*
 * Declares a disposable fill target with setters for one color, added colors or a two-color angled
 * gradient, getters for its paint and gradient source, and an apply step that can throw.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.c.Color;

interface ShapeFillTarget extends IDisposable {
    FillPaint getFillPaint();

    GradientSource getGradientSource();

    void setGradient(Color startColor, Color endColor, int angle);

    void setColor(ColorValue2 color);
    void addColor(ColorValue2 color);

    void apply() throws Exception;
}
