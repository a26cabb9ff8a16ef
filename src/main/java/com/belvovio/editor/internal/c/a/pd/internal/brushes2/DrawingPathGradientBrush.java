package com.belvovio.editor.internal.c.a.pd.internal.brushes2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.drawing.DrawingPath;

/**
 * A gradient brush that fills the inside of a path: the path, its center point and the focus
 * scales.
 */
public interface DrawingPathGradientBrush extends GradientBrushBase {
    PointF2 getCenterPoint();

    void setCenterPoint(PointF2 value);

    PointF2 getFocusScales();

    void setFocusScales(PointF2 value);

    DrawingPath getPath();

    void setPath(DrawingPath value);
}
