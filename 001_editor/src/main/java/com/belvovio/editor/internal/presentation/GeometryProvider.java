/*
 * Supplies series point positions: the no-argument createPoint uses the offset coordinates, while
 * the layout overload ignores its argument and returns the absolute coordinates.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;

class GeometryProvider extends SeriesPoint
{

    GeometryProvider(ChartDataPointView dataPoint)
    {
        super(dataPoint);
    }

    @Override
    PointF2 createPoint()
    {
        return new PointF2(getOffsetX(), getOffsetY());
    }

    @Override
    PointF2 createPoint(DataLabelLayout3 dataLabelLayout)
    {
        return new PointF2(getAbsoluteX(), getAbsoluteY());
    }
}
