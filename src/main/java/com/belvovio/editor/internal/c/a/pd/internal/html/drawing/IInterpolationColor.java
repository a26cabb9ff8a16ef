package com.belvovio.editor.internal.c.a.pd.internal.html.drawing;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * One stop of a gradient as a rendering device sees it: its color and its position (0 to 1)
 * along the gradient.
 */
public interface IInterpolationColor {
    Color2 getColor();

    float getPosition();
}
