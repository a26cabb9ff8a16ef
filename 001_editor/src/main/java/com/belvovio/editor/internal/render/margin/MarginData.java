/*
 * Holds a margin as a start point, an end point and the box its alignment derives from the end
 * point's coordinates; create picks the compound subclass whenever the alignment reports itself
 * compound, so callers should build through create.
 */
package com.belvovio.editor.internal.render.margin;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.align.Alignment;
import com.belvovio.editor.internal.align.CompoundAlignment;

import java.util.List;

public class MarginData
{
    public PointF2 start;
    public MarginBox bounds;
    public PointF2 end;

    protected MarginData(Alignment alignment, float x, float y, float cx, float cy)
    {
        this(alignment, new PointF2(x, y), new PointF2(cx, cy));
    }

    protected MarginData(Alignment alignment, PointF2 point, PointF2 centered)
    {
        // The given point objects are kept by reference, so later changes to them show in start
        // and end but not in bounds, which is computed only once here.
        this.start = point;
        this.bounds = alignment.getMarginBox(centered.getX(), centered.getY());
        this.end = centered;
    }

    public boolean isCompound()
    {
        return false;
    }

    public List<MarginData> getChildren()
    {
        // Only the compound subclass overrides this, so check isCompound() first.
        throw new UnsupportedOperationException(
                "Not CompoundMarginData does not support CompoundMargins");
    }

    public static MarginData create(Alignment alignment, float x, float y, float cx, float cy)
    {
        return MarginData.create(alignment, new PointF2(x, y), new PointF2(cx, cy));
    }

    public static MarginData create(Alignment alignment, PointF2 point, PointF2 centered)
    {
        if (alignment.isCompound())
        {
            return new CompoundMarginData((CompoundAlignment) alignment, point, centered);
        }

        return new MarginData(alignment, point, centered);
    }
}
