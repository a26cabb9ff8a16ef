/*
 * Declares a path-figure element holding one cubic Bezier curve and its colour.
 */
package com.belvovio.editor.internal.c.a.pd.internal.aps;

import com.belvovio.editor.internal.drawing.DrawingColor;
import com.belvovio.editor.internal.drawing.DrawingMatrix;

/**
 * A Bezier segment of a path figure.
 */
public interface ApsBezierSegment extends ApsElement {
    ApsBezierCurve getBezier();

    void setBezier(ApsBezierCurve value);

    DrawingColor getCurveColor();

    void setCurveColor(DrawingColor value);

    /**
     * Returns ApsElement, so a caller needing the curve must cast the copy back.
     */
    ApsElement clone();

    void transform(DrawingMatrix matrix);
}
