/*
 * Declares a path-figure element holding a list of points and a line colour, with copy and
 * matrix-transform operations.
 */
package com.belvovio.editor.internal.c.a.pd.internal.aps;

import com.belvovio.editor.internal.drawing.DrawingColor;
import com.belvovio.editor.internal.drawing.DrawingMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

/**
 * A poly-line segment of a path figure.
 */
public interface ApsPolyLineSegment extends ApsElement {
    DrawingColor getLineColor();

    List2<PointF2> getPoints();

    /**
     * The copy comes back typed as ApsElement; cast it to reach getPoints.
     */
    ApsElement clone();

    void transform(DrawingMatrix matrix);
}
