package com.belvovio.editor.internal.c.a.s.internal.geometry4;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.internal.geometry4.PointD2;

/**
 * Keeps its own copy of each added point.
 */
final class PointList
{
    private List<PointD2> points;

    public final int getCount()
    {
        return points.size();
    }

    public final PointD2 getPoint(int pointIndex)
    {
        return points.get_Item(pointIndex);
    }

    public PointList(int pointsCount)
    {
        // The argument sets only the initial capacity; the list starts empty.
        points = new List<PointD2>(pointsCount);
    }

    public final void addPoint(PointD2 value)
    {
        // Stores a copy, so later changes to the caller's point do not reach the list.
        points.addItem(value.copy());
    }
}
