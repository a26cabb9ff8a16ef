package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.bytestreams.util.PathBounds;
import com.belvovio.editor.internal.drawing.AdjustValueConverter;
import com.belvovio.editor.internal.graphics.Border2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

import java.util.ArrayList;

/**
 * Shape bounds helpers. Adjust values are fractions of the shape size in units of 1/100000, so a
 * value of 50000 on a 200-wide shape gives a guide at 100.
 */
final class ImageFactory
{
    static Border2 defaultFont = new Border2("Arial", 8.0f);



    /**
     * Needs at least two adjust values when they are present. The box grows only on an axis whose
     * guide lies more than half the size away from the origin.
     */
    static RectF getCenteredBounds(ShapeStyle shape)
    {
        float curWidth = shape.getWidth();
        float curHeight = shape.getHeight();

        float guideX = 0.0f;
        float guideY = 0.0f;

        if (shape.getAdjustValues() != null)
        {
            guideX = AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(0)) / 100000f * curWidth;
            guideY = AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(1)) / 100000f * curHeight;
        }
        else
        {
            guideX = -0.20833f * curWidth;
            guideY =  0.625f * curHeight;
        }

        float maxWidthBorder = 0.0f;
        float maxHeightBorder = 0.0f;
        // Example: height 80 with the default guideY of 0.625*80 = 50 overshoots half the height
        // (40) by 10. Adding 80/36 ≈ 2.22 gives a border of about 12.22.
        if (Math.abs(guideX) > curWidth / 2)
            maxWidthBorder = (Math.abs(guideX) - curWidth / 2) + curWidth / 36;
        if (Math.abs(guideY) > curHeight / 2)
            maxHeightBorder = (Math.abs(guideY) - curHeight / 2) + curHeight / (float)36.0;
        float newLeft = 0.0f;
        float newTop = 0.0f;
        // newLeft is still 0 here, so the box shifts left only when guideX is negative. A positive
        // overshoot only widens the box.
        if (newLeft > guideX)
            newLeft = shape.getLeft() - maxWidthBorder;
        else
            newLeft = shape.getLeft();
        if (newTop > guideY)
            newTop = shape.getTop() - maxHeightBorder;
        else
            newTop = shape.getTop();
        RectF result = new RectF(newLeft, newTop, shape.getWidth() + maxWidthBorder, shape.getHeight() + maxHeightBorder);

        // Half the stroke on each side, so the outline's outer edge stays inside the box.
        result.inflate(shape.getStroke().getWidth() / (float)2.0, shape.getStroke().getWidth() / (float)2.0);
        return result;

    }

    /**
     * Returns the two ends of a segment of length width, perpendicular to the line from (x1,y1)
     * toward the centre.
     */
    private static PointF2[] getConnectorPoints(double x1, double y1, double x2, double y2, double width,
            double centerX, double centerY, double height)
    {
        // A line within 1 unit of horizontal or vertical is handled directly. This also keeps the
        // slope q below from dividing by zero.
        if (Math.abs(centerY - y1) < 1)
            return new PointF2[] { new PointF2((float)x2, (float)(y2 - width / (float)2.0)),
                    new PointF2((float)x2, (float)(y2 + width / (float)2.0)), };
        if (Math.abs(centerX - x1) < 1)
            return new PointF2[] { new PointF2((float)(x2 - width / (float)2.0), (float)y2),
                    new PointF2((float)(x2 + width / (float)2.0), (float)y2), };


        double q = (centerY - y1) / (centerX - x1);

        double r = y1 - q * x1;

        double i1_x = 0;
        double i1_y = 0;
        double i2_x = 0;
        double i2_y = 0;

        if (height == 0)
        {

            // Perpendicular through (x2,y2); cutting it with a circle of radius width/2 yields the
            // two ends.
            double t = -1 / q;
            double o = y2 - t * x2;

            double[] intersects = intersectLineCircle(t, o, x2, y2, width / 2);
            i1_x = intersects[0];
            i1_y = intersects[1];
            i2_x = intersects[2];
            i2_y = intersects[3];
        }
        else
        {

            double[] intersects = intersectLineCircle(q, r, x2, y2, width / 2);
            double s1_x = intersects[0];
            double s1_y = intersects[1];
            double s2_x = intersects[2];
            double s2_y = intersects[3];

            double s_x = s2_x;
            // Keeps the circle crossing that lies between (x1,y1) and the centre. X and y are
            // chosen independently, so the pair may mix the two crossings.
            if (isWithinRange(s1_x, x1, centerX))
                s_x = s1_x;
            double s_y = s2_y;
            if (isWithinRange(s1_y, y1, centerY))
                s_y = s1_y;


            double u = -1 / q;
            double v = s_y - u * s_x;

            double[] intersects1 = intersectLineCircle(u, v, s_x, s_y, width / 2);
            i1_x = intersects1[0];
            i1_y = intersects1[1];
            i2_x = intersects1[2];
            i2_y = intersects1[3];
        }

        return new PointF2[] { new PointF2((float)i1_x, (float)i1_y),
                new PointF2((float)i2_x, (float)i2_y), };
    }

    /**
     * Inclusive check, and the ends may be given in either order. A NaN value counts as within,
     * since both comparisons are false.
     */
    static boolean isWithinRange(double value, double rangeVec1, double rangeVec2)
    {
        double lowEnd = Math.min(rangeVec1, rangeVec2);
        double highEnd = Math.max(rangeVec1, rangeVec2);
        return !(value < lowEnd) && !(value > highEnd);
    }

    /**
     * Crossings of the line y = a*x + b with the circle centred at (km,kn) with radius r, returned
     * as {x1, y1, x2, y2}. coeffA is always at least 1, so x1 <= x2. A line that misses the circle
     * gives NaN for every entry. Example: a=0, b=0, centre (0,0), r=1 gives {-1, 0, 1, 0}.
     */
    static double[] intersectLineCircle(double a, double b, double km, double kn, double r)
    {
        double coeffA = 1 + a * a;
        double coeffB = 2 * a * b - 2 * km - 2 * kn * a;
        double coeffC = km * km + kn * kn + b * b - r * r - 2 * kn * b;
        double dist1 = (-coeffB - Math.sqrt(coeffB * coeffB - 4 * coeffA * coeffC)) / (2 * coeffA);
        double dist2 = (-coeffB + Math.sqrt(coeffB * coeffB - 4 * coeffA * coeffC)) / (2 * coeffA);
        return new double[] {dist1, a * dist1 + b, dist2,
                a * dist2 + b };
    }

    static RectF getBoundingBox(PointF2[] points)
    {
        float minX = 0.0f;
        float maxX = 0.0f;
        float minY = 0.0f;
        float maxY = 0.0f;

        // An empty array yields (0, 0, 1, 1).
        if (points.length > 0)
        {
            minX = points[0].getX();
            maxX = points[0].getX();
            minY = points[0].getY();
            maxY = points[0].getY();
        }

        for (int i = 1; i < points.length; i++)
        {
            PointF2 point = points[i];
            if (point.getX() < minX)
                minX = point.getX();
            if (point.getX() > maxX)
                maxX = point.getX();
            if (point.getY() < minY)
                minY = point.getY();
            if (point.getY() > maxY)
                maxY = point.getY();
        }

        // The small epsilon stops float noise from rounding up. For example, xs 1.2 and 4.2 differ
        // by about 3.0000002, which gives 3 rather than 4. A zero extent gives ceil(-0.00001) =
        // -0.0, which equals 0 and becomes 1, so the box is never empty.
        float width = (float)Math.ceil(maxX - minX - 0.00001);
        if (width == 0)
            width = 1;
        float height = (float)Math.ceil(maxY - minY - 0.00001);
        if (height == 0)
            height = 1;


        return new RectF(minX, minY, width, height);
    }

    /**
     * Removes nulls from the caller's list in place. Every remaining element must be a PointF2.
     */
    static PointF2[] toPointArray(ArrayList field)
    {

        for (int i = 0; i < field.size(); i++)
        {
            if (field.get(i) == null)
            {
                field.remove(i);
                // Steps back so the element shifted into slot i is not skipped.
                i--;
            }
        }
        PointF2[] result = new PointF2[field.size()];
        for (int i = 0; i < field.size(); i++)
        {
            result[i] = (PointF2)field.get(i);
        }
        return result;
    }

    /**
     * Needs six adjust values when present. Even indices give y, odd indices give x.
     */
    static RectF getRotatedBounds(ShapeStyle shape)
    {
        PointF2 guide1 = new PointF2();
        PointF2 guide2 = new PointF2();
        PointF2 guide3 = new PointF2();
        RectF result = new RectF();

        if (shape.getAdjustValues() != null)
        {
            guide1.setX(AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(5)) / (float)100000.0*shape.getWidth());
            guide1.setY(AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(4)) / (float)100000.0*shape.getHeight());
            guide2.setX(AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(1)) / (float)100000.0*shape.getWidth());
            guide2.setY(AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(0)) / (float)100000.0*shape.getHeight());
            guide3.setX(AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(3)) / (float)100000.0*shape.getWidth());
            guide3.setY(AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(2)) / (float)100000.0*shape.getHeight());
        }
        else
        {
            guide1.setX(-0.46667f * shape.getWidth());
            guide1.setY(1.125f * shape.getHeight());
            guide2.setX(-0.08333f * shape.getWidth());
            guide2.setY(0.1875f * shape.getHeight());
            guide3.setX(-0.16667f * shape.getWidth());
            guide3.setY(0.1875f * shape.getHeight());
        }
        float left = 0.0f;
        float top = 0.0f;
        // Nested ternaries take the min and max of the three guides. With defaults and width 60,
        // min is -28 and max is -5. Width becomes 60 + 28 = 88 and x becomes shape left - 28.
        float minWidth = guide3.getX() > (guide1.getX() > guide2.getX() ? guide2.getX() : guide1.getX()) ? (guide1.getX() > guide2.getX() ? guide2.getX() : guide1.getX()) : guide3.getX();
        float maxWidth = guide3.getX() < (guide1.getX() < guide2.getX() ? guide2.getX() : guide1.getX()) ? (guide1.getX() < guide2.getX() ? guide2.getX() : guide1.getX()) : guide3.getX();

        if (minWidth < 0)
        {
            left += -minWidth;
            // X is set only when a guide is negative; otherwise it keeps the new RectF's initial
            // value, not shape.getLeft(). The same applies to y.
            result.setX(minWidth + shape.getLeft());
        }
        if (maxWidth > shape.getWidth())
            left += (maxWidth - shape.getWidth());
        result.setWidth(shape.getWidth() + left);
        float minHeight = guide3.getY() > (guide1.getY() > guide2.getY() ? guide2.getY() : guide1.getY()) ? (guide1.getY() > guide2.getY() ? guide2.getY() : guide1.getY()) : guide3.getY();
        float maxHeight = guide3.getY() < (guide1.getY() < guide2.getY() ? guide2.getY() : guide1.getY()) ? (guide1.getY() < guide2.getY() ? guide2.getY() : guide1.getY()) : guide3.getY();

        if (minHeight < 0)
        {
            top += -minHeight;
            result.setY(minHeight + shape.getTop());
        }
        if (maxHeight > shape.getHeight())
            top += (maxHeight - shape.getHeight());
        result.setHeight(shape.getHeight() + top);


        result.inflate(shape.getStroke().getWidth() / (float)2.0, shape.getStroke().getWidth() / (float)2.0);
        return result;

    }


    /**
     * Needs eight adjust values when present. The box grows by the guides' overshoot on either
     * side but always keeps the shape's left/top origin. getBoundsWithOffset shifts the origin
     * instead.
     */
    static RectF getOutlineBounds(ShapeStyle shape)
    {
        float leftMargin = 0.0f;
        float topMargin = 0.0f;

        float guide1X = 0.0f;
        float guide1Y = 0.0f;
        float guide2X = 0.0f;
        float guide2Y = 0.0f;
        float guide3X = 0.0f;
        float guide3Y = 0.0f;
        float guide4X = 0.0f;
        float guide4Y = 0.0f;


        if (shape.getAdjustValues() != null)
        {
            guide1X = AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(1)) / 100000f * shape.getWidth();
            guide1Y = AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(0)) / 100000f * shape.getHeight();
            guide2X = AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(3)) / 100000f * shape.getWidth();
            guide2Y = AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(2)) / 100000f * shape.getHeight();
            guide3X = AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(5)) / 100000f * shape.getWidth();
            guide3Y = AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(4)) / 100000f * shape.getHeight();
            guide4X = AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(7)) / 100000f * shape.getWidth();
            guide4Y = AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(6)) / 100000f * shape.getHeight();
        }
        else
        {
            guide1X =  -0.08333f * shape.getWidth();
            guide1Y =  0.1875f * shape.getHeight();
            guide2X =  -0.08333f * shape.getWidth();
            guide2Y =  0.1875f * shape.getHeight();
            guide3X =  -0.16667f * shape.getWidth();
            guide3Y =  1.0f * shape.getHeight();
            guide4X =  -0.08918f * shape.getWidth();
            guide4Y =  1.12963f * shape.getHeight();

        }
        float minX = 0.0f;
        float maxX = 0.0f;
        float minY = 0.0f;
        float maxY = 0.0f;

        minX = guide3X > (guide1X > guide2X ? guide2X : guide1X) ? (guide1X > guide2X ? guide2X : guide1X) : guide3X;
        // Folds the fourth guide into the min/max of the first three.
        float minX2 = (guide4X > minX ? minX : guide4X);
        maxX = guide3X < (guide1X < guide2X ? guide2X : guide1X) ? (guide1X < guide2X ? guide2X : guide1X) : guide3X;
        float maxX2 = guide4X < maxX ? maxX : guide4X;
        if (minX2 < 0)
            leftMargin += -minX2;
        if (maxX2 > shape.getWidth())
            leftMargin += (maxX2 - shape.getWidth());

        float minY2 = 0.0f;
        float maxY2 = 0.0f;

        minY = guide3Y > (guide1Y > guide2Y ? guide2Y : guide1Y) ? (guide1Y > guide2Y ? guide2Y : guide1Y) : guide3Y;
        minY2 = (guide4Y > minY ? minY : guide4Y);
        maxY = guide3Y < (guide1Y < guide2Y ? guide2Y : guide1Y) ? (guide1Y < guide2Y ? guide2Y : guide1Y) : guide3Y;
        maxY2 = guide4Y < maxY ? maxY : guide4Y;
        if (minY2 < 0)
            topMargin += -minY2;
        if (maxY2 > shape.getHeight())
            topMargin += (maxY2 - shape.getHeight());


        RectF result = new RectF(shape.getLeft(), shape.getTop(), shape.getWidth() + leftMargin, shape.getHeight() + topMargin);
        result.inflate(shape.getStroke().getWidth() / (float)2.0, shape.getStroke().getWidth() / (float)2.0);
        return result;

    }

    /**
     * Same guides and growth as getOutlineBounds, but a negative guide also moves x/y out to that
     * guide.
     */
    static RectF getBoundsWithOffset(ShapeStyle shape)
    {
        float leftMargin = 0.0f;
        float topMargin = 0.0f;
        float guide1X = 0.0f;
        float guide1Y = 0.0f;
        float guide2X = 0.0f;
        float guide2Y = 0.0f;
        float guide3X = 0.0f;
        float guide3Y = 0.0f;
        float guide4X = 0.0f;
        float guide4Y = 0.0f;
        RectF result = new RectF();

        if (shape.getAdjustValues() != null)
        {
            guide1X = AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(1)) / 100000f * shape.getWidth();
            guide1Y = AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(0)) / 100000f * shape.getHeight();
            guide2X = AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(3)) / 100000f * shape.getWidth();
            guide2Y = AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(2)) / 100000f * shape.getHeight();
            guide3X = AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(5)) / 100000f * shape.getWidth();
            guide3Y = AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(4)) / 100000f * shape.getHeight();
            guide4X = AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(7)) / 100000f * shape.getWidth();
            guide4Y = AdjustValueConverter.toFloat(shape.getAdjustValues().values.get(6)) / 100000f * shape.getHeight();
        }
        else
        {
            guide1X =  -0.08333f * shape.getWidth();
            guide1Y =  0.1875f * shape.getHeight();
            guide2X =  -0.08333f * shape.getWidth();
            guide2Y =  0.1875f * shape.getHeight();
            guide3X =  -0.16667f * shape.getWidth();
            guide3Y =  1.0f * shape.getHeight();
            guide4X =  -0.08918f * shape.getWidth();
            guide4Y =  1.12963f * shape.getHeight();

        }
        float minX = 0.0f;
        float maxX = 0.0f;
        float minY = 0.0f;
        float maxY = 0.0f;

        minX = guide3X > (guide1X > guide2X ? guide2X : guide1X) ? (guide1X > guide2X ? guide2X : guide1X) : guide3X;
        float minX2 = (guide4X > minX ? minX : guide4X);
        maxX = guide3X < (guide1X < guide2X ? guide2X : guide1X) ? (guide1X < guide2X ? guide2X : guide1X) : guide3X;
        float maxX2 = guide4X < maxX ? maxX : guide4X;
        if (minX2 < 0)
        {
            leftMargin += -minX2;
            result.setX(minX2 + shape.getLeft());
        }
        if (maxX2 > shape.getWidth())
            leftMargin += (maxX2 - shape.getWidth());
        result.setWidth(shape.getWidth() + leftMargin);

        float minY2 = 0.0f;
        float maxY2 = 0.0f;

        minY = guide3Y > (guide1Y > guide2Y ? guide2Y : guide1Y) ? (guide1Y > guide2Y ? guide2Y : guide1Y) : guide3Y;
        minY2 = (guide4Y > minY ? minY : guide4Y);
        maxY = guide3Y < (guide1Y < guide2Y ? guide2Y : guide1Y) ? (guide1Y < guide2Y ? guide2Y : guide1Y) : guide3Y;
        maxY2 = guide4Y < maxY ? maxY : guide4Y;
        if (minY2 < 0)
        {
            topMargin += -minY2;
            result.setY(minY2 + shape.getTop());
        }
        if (maxY2 > shape.getHeight())
            topMargin += (maxY2 - shape.getHeight());

        result.setHeight(shape.getHeight() + topMargin);
        result.inflate(shape.getStroke().getWidth() / (float)2.0, shape.getStroke().getWidth() / (float)2.0);
        return result;

    }

    /**
     * Uses getSize() rather than getWidth()/getHeight(). Only the first generated path is
     * measured, so the builder must return at least one path.
     */
    static RectF getRenderedBounds(ShapeStyle shape)
    {
        float x = shape.getLeft();
        float y = shape.getTop();
        float w = shape.getSize().getWidth();
        float h = shape.getSize().getHeight();

        RectF bounds = new RectF(x, y, w, h);

        GeometryPath[] basePath = null;

        basePath = CurvedShape2.createShapes(shape, bounds);

        return PathBounds.getBounds(basePath[0]);
    }

    // a zero width is replaced by the measured text width
    static RectF getRenderedBoundsAutoHeight(ShapeStyle shape)
    {
        float x = shape.getLeft();
        float y = shape.getTop();
        float w = shape.getSize().getWidth();
        float h = shape.getSize().getHeight();

        if (w == 0)
        {
            double textWidth = getTextBounds(shape.text, true);
            w = (float)textWidth;
        }

        RectF bounds = new RectF(x, y, w, h);

        GeometryPath[] basePath = null;

        basePath = AdjustableShape.buildPresetPaths(shape, bounds);

        return PathBounds.getBounds(basePath[0]);
    }

    static RectF getRenderedBoundsAlt(ShapeStyle shape)
    {
        float x = shape.getLeft();
        float y = shape.getTop();
        float w = shape.getSize().getWidth();
        float h = shape.getSize().getHeight();


        RectF bounds = new RectF(x, y, w, h);

        GeometryPath[] basePath = null;

        basePath = ShapeGeometryRenderer.buildGeometry(shape, bounds);

        return PathBounds.getBounds(basePath[0]);
    }
}
