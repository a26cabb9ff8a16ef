package com.belvovio.editor.internal.c.a.pd.internal.path;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.pd.internal.expressions.EvaluationContext;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.Brush;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.Pen;
import com.belvovio.editor.internal.c.a.pd.internal.shading.ShadingStyle;

public interface RenderContext2
{
    /**
     Converts the coordinates pair to point with applying scaling to it.
     @param point coordinates which will be converted to point.
     @return the conversion result.
     */
    PointF toPoint( CoordinatePair point);

    double scaleLength(ExpressionValue length, boolean scalesX);

    void setSize(double width, double height);

    PointF getCurrentPoint();

    void applyCurrentPoint( PointF currentPoint);

    EvaluationContext getTransform();

    Pen createPathBuilder();

    Brush buildPath(ShadingStyle style, PathObject figures);

    double getOriginalWidth();

    double getOriginalHeight();

    boolean isMirrored();

    void setMirrored(boolean isMirrored);
}
