/*
 * Shapes a rounded frame from two half-ellipse caps joined by straight top and bottom edges, and
 * shrinks the text area by the inset that a cap-sized rectangle's inner rectangle gets.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class RoundedFrameRenderer extends BaseShape
{
    RoundedFrameRenderer(DrawingCanvas shape, float totalWidth, float itemHeight, ShapeStyle properties) throws Exception
    {
        super(shape, totalWidth, itemHeight, properties);
    }

    @Override
    GeometryPath createGeometry(RectF r)
    {
        float l = r.getX();
        float t = r.getY();
        float w = r.getWidth();
        float h = r.getHeight();

        GeometryPath path = new GeometryPath();
        // Each cap spans 30% of the width at full height and sweeps 180 degrees, starting at 270
        // on the right and at 90 on the left; the straight edges meet the caps at their centres, x
        // 15 and 85 for width 100.
        path.addArc((l + w * 0.7f), t, w * 0.3f, h, 270f, 180f);
        path.addLine(l + w * 0.85f, t + h,  l + w * 0.15f, t + h);
        path.addArc(l, t, w * 0.3f, h, 90f, 180f);
        path.addLine(l + w * 0.15f, t, l + w * 0.85f, t);
        return path;
    }

    @Override
    void drawText(RectF bounds) throws Exception
    {
        bounds = insetBounds(bounds);
        super.drawText(bounds);
    }

    private RectF insetBounds(RectF bounds)
    {
        // The inset is measured on a rectangle 30% as wide as the bounds, then applied to all four
        // sides: an offset of 4 by 3 shrinks the width by 8 and the height by 6.
        RectF inner = TextRectHelper.getInnerRect(new RectF(bounds.getX(), bounds.getY(), bounds.getWidth() * 0.3f, bounds.getHeight()));
        float dx = inner.getX() - bounds.getX();
        float dy = inner.getY() - bounds.getY();
        bounds = new RectF(inner.getX(), inner.getY(), bounds.getWidth() - dx * 2, bounds.getHeight() - dy * 2);
        return bounds;
    }
}
