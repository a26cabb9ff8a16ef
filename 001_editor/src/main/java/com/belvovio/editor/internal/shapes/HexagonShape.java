/*
 * Builds a six-sided outline inside a rectangle, pointed at the left and right middles, and works
 * out where text goes inside it. createGeometry gets the slant width from getCornerInset and falls
 * back to a plain rectangle when that width is zero or less. Otherwise it records the box between
 * the flat top and bottom edges in textBounds. drawContent asks getTextBounds for a text
 * rectangle: shape type 117 reuses that stored box, and other types shrink the shape bounds by
 * margins derived from the same inset. The static hexagonPoints computes six comparable corners
 * from a Geometry's first adjust value.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.spreadsheet.engine.shapes.platform.system.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

/// <summary>
/// Represents a hexagon shape.
/// </summary>
class HexagonShape extends BaseShape
{
    /**
     * Text area for type 117; the constructor sets it to the shape's own rectangle and
     * createGeometry replaces it whenever it builds a true hexagon.
     */
    private RectF textBounds = new RectF();

    HexagonShape(DrawingCanvas canvas, float x, float y, ShapeStyle2 style) throws Exception
    {
        super(canvas, x, y, style);
        this.textBounds = new RectF(x, y, style.getBounds().getWidth(), style.getBounds().getHeight());
    }

    // Horizontal distance of the slanted corners, limited to half the width.
    private float getCornerInset(RectF rect)
    {
        // The default is a fifth of the width; an adjust value is read on a 100000 scale against
        // the shorter side, so 25000 on a 200 by 100 rect gives 100 * 25000 / 100000 = 25.
        float inset = rect.getWidth() * 0.2F;
        if (this.shape.getAdjustments() != null && this.shape.getAdjustments().values.size() > 0)
        {
            inset = Math.min(rect.getWidth(), rect.getHeight()) * AdjustValueConverter.toFloat(this.shape.getAdjustments().values.get(0)) / 100000.0F;
        }
        float halfWidth = rect.getWidth() / 2.0F;
        // Clamping keeps the two slanted corners from crossing: width 40 with inset 30 becomes 20,
        // so the top and bottom edges shrink to a point.
        if (inset > halfWidth)
        {
            inset = halfWidth;
        }
        return inset;
    }

    @Override
    GeometryPath createGeometry(RectF rect)
    {
        GeometryPath path = new GeometryPath();
        float inset = this.getCornerInset(rect);
        // A non-positive inset yields a rectangle, and textBounds is left as it was.
        if (inset <= 0.0f)
        {
            path.addRectangle(rect);
            path.closeFigure();
            return path;
        }
        // Corners run top-left, top-right, right middle, bottom-right, bottom-left, left middle;
        // for rect (0,0,100,50) and inset 20 they are (20,0), (80,0), (100,25), (80,50), (20,50),
        // (0,25).
        PointF2[] points = new PointF2[6];
        points[0] = new PointF2(inset + rect.getX(), rect.getY());
        points[1] = new PointF2(rect.getWidth() - inset + rect.getX(), rect.getY());
        points[2] = new PointF2(rect.getWidth() + rect.getX(), rect.getHeight() / 2.0F + rect.getY());
        points[3] = new PointF2(rect.getWidth() - inset + rect.getX(), rect.getHeight() + rect.getY());
        points[4] = new PointF2(inset + rect.getX(), rect.getHeight() + rect.getY());
        points[5] = new PointF2(rect.getX(), rect.getHeight() / 2.0F + rect.getY());
        path.addLine(points[0], points[1]);
        path.addLine(points[1], points[2]);
        path.addLine(points[2], points[3]);
        path.addLine(points[3], points[4]);
        path.addLine(points[4], points[5]);
        path.addLine(points[5], points[0]);
        path.closeFigure();
        // The width is the top edge length and the height is the full height, so the example above
        // gives a 60 by 50 box at (20,0).
        this.textBounds = new RectF(points[0].getX(), points[0].getY(), points[1].getX() - points[0].getX(), points[4].getY() - points[0].getY());
        return path;
    }

    @Override
    void drawContent() throws Exception
    {
        super.drawText(this.getTextBounds(this.shape.getBounds()));
    }

    private RectF getTextBounds(RectF rect)
    {
        // This value is only as current as the last createGeometry call with a positive inset;
        // before that it is the constructor's rectangle.
        if (this.shape.getShapeType() == 117)
        {
            return this.textBounds;
        }
        float inset = this.getCornerInset(rect);
        RectF bounds = this.shape.getBounds();
        float dx;
        float dy;
        // With no real slant, a 9 percent margin is taken off each side.
        if (inset < 0.0001d)
        {
            dx = 0.09F * bounds.getWidth();
            dy = 0.09F * bounds.getHeight();
        }
        else
        {
            // dx equals inset * limit / (inset + limit), which stays below both inset and limit;
            // width 100 and inset 20 give limit 80 and dx 1600 / 100 = 16, and a height of 50
            // gives dy = 0.5 * 16 = 8.
            float limit = bounds.getWidth() * 0.8F;
            dx = inset * limit / (inset + limit);
            dy = bounds.getHeight() / bounds.getWidth() * dx;
        }
        // The passed rectangle is changed in place and returned, losing dx from each side and dy
        // from top and bottom.
        rect.setX(rect.getX() + dx);
        rect.setWidth(rect.getWidth() - dx * 2.0f);
        rect.setY(rect.getY() + dy);
        rect.setHeight(rect.getHeight() - dy * 2.0f);
        return rect;
    }

    /**
     * Unlike getCornerInset, the adjust value is used directly as a fraction of the shorter side
     * and the inset is not clamped; points start at the right middle, pass along the bottom and
     * end on the top edge.
     */
    static PointF2[] hexagonPoints(RectF rect, Geometry geometry)
    {
        float l = rect.getX();
        float t = rect.getY();
        float r = rect.getX() + rect.getWidth();
        float b = rect.getY() + rect.getHeight();
        float cx = l + rect.getWidth() / 2f;
        float cy = t + rect.getHeight() / 2f;
        float wd = rect.getWidth();
        float hg = rect.getHeight();

        float dx = wd * 0.2f;

        if (geometry != null && geometry.getShapeAdjustValues().getCount() > 0)
        {

            dx = (float) (Math.min(wd, hg) * geometry.getShapeAdjustValues().get(0).getValue());
        }

        PointF2[] pts = new PointF2[6];
        pts[0] = (new PointF2(r, cy));
        pts[1] = (new PointF2(r - dx, b));
        pts[2] = (new PointF2(l + dx, b));
        pts[3] = (new PointF2(l, cy));
        pts[4] = (new PointF2(pts[2].getX(), t));
        pts[5] = (new PointF2(pts[1].getX(), t));

        return pts;
    }
}
