/*
 * Converts between geometry value types such as rectangles, points and sizes, mostly by building
 * new objects from the same coordinates. It also converts a path between its Region2 and PathShape
 * forms and applies a Matrix2 to pens, brushes and rectangles. Every member is static and keeps no
 * state. PathState uses toRegion and toPathShape to rebuild one path form from the other.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.PathReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Shading2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.IntPoint;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Region2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.render3.PathAccumulator;

public final class PathConverter {

    private  PathConverter() {
    }

    /**
     * The rectangle is rebuilt from its left, top, right and bottom edges rather than from its
     * width and height.
     */
    public static IntRectangle toRectangle(Rectangle2 r) {
        return IntRectangle.fromLeftTopRightBottom(r.getX(), r.getY(), r.getRight(), r.getBottom());
    }

    public static RectangleF2 toRectangleF(RectangleF2 r) {
        return RectangleF2.fromLeftTopRightBottom(r.getX(), r.getY(), r.getRight(), r.getBottom());
    }

    /**
     * Each element is rebuilt, so the result shares no element with the input; an empty array
     * gives an empty array, and a null element throws when its coordinates are read.
     */
    public static RectangleF2[] toRectangleFArray(RectangleF2[] boundsF) {
        RectangleF2[] rects = new RectangleF2[boundsF.length];
        for (int i = 0; i < boundsF.length; i++) {
            rects[i] = RectangleF2.fromLeftTopRightBottom(boundsF[i].getX(), boundsF[i].getY(), boundsF[i].getRight(), boundsF[i].getBottom());
        }

        return rects;
    }

    public static IntPoint toVector(Point2 point) {
        return new IntPoint(point.getX(), point.getY());
    }

    public static PointF2 toPointF(PointF2 point) {
        return new PointF2(point.getX(), point.getY());
    }
    
    /**
     * Same element-by-element copy as the rectangle array version, with the same handling of empty
     * input and null elements.
     */
    public static PointF2[] toPointFArray(PointF2[] src) {
        PointF2[] points = new PointF2[src.length];
        for (int i = 0; i < src.length; i++) {
            points[i] = new PointF2(src[i].getX(), src[i].getY());
        }

        return points;
    }
    
    public static SizeF2 toSizeF(SizeF2 size) {
        return new SizeF2(size.getWidth(), size.getHeight());
    }

    public static Size2 toSize(Size2 size) {
        return new Size2(size.getWidth(), size.getHeight());
    }

    /**
     * This and the three methods below return their argument unchanged.
     */
    public static int toInt(int p){
        return p;
    }

    public static int toIntValue(int p){
        return p;
    }

    public static int asInt(int p){
        return p;
    }

    public static int sameInt(int p){
        return p;
    }

    public static PointF2 fromPointF(PointF2 point) {
        return new PointF2(point.getX(), point.getY());
    }

    public static Point2 fromIntPoint(IntPoint point) {
        return new Point2(point.getX(), point.getY());
    }

    public static RectangleF2 fromRectangleF(RectangleF2 rect) {
        return new RectangleF2(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    public static PointF2[] fromPointFArray(PointF2[] src) {
        PointF2[] points = new PointF2[src.length];
        for (int i = 0; i < src.length; i++) {
            points[i] = new PointF2(src[i].getX(), src[i].getY());
        }

        return points;
    }

    public static Size2 fromSize(Size2 size) {
        return new Size2(size.getWidth(), size.getHeight());
    }

    public static SizeF2 fromSizeF(SizeF2 size) {
        return new SizeF2(size.getWidth(), size.getHeight());
    }
    
    /**
     * Delegates to PathReader; PathState calls this to rebuild its clip from its region.
     */
    public static PathShape toPathShape(Region2 region) {
        return PathReader.toPathData(region);
    }

    // copies the four lowest flag bits
    public static int maskBits(int value)
    {
        // Example: 0x1B gives 0x0B, because every bit above the lowest four is dropped, the same
        // result as value & 0x0F.
        int result = 0;
        if ((value & 0x01) == 0x01)
        {
            result |= 0x01;
        }

        if ((value & 0x02) == 0x02)
        {
            result |= 0x02;
        }

        if ((value & 0x04) == 0x04)
        {
            result |= 0x04;
        }

        if ((value & 0x08) == 0x08)
        {
            result |= 0x08;
        }

        return result;
    }

    public static void transformPen(Pen2 pen, Matrix2 matrix) {
        // Only M11 scales the width, so a matrix with M11 of 2 turns a width of 1.5 into 3
        // whatever its other entries are.
        pen.setWidth(pen.getWidth() * matrix.getM11());
        // A pen without a brush only has its width changed.
        if (pen.getBrush() != null) 
        {
            transformBrush(pen.getBrush(), matrix);
        }
    }

    public static void transformBrush(Brush2 brush, Matrix2 matrix) {
        // Only a brush that castTo turns into a Shading2 is changed; when castTo gives null the
        // brush stays as it was.
        Shading2 brush2 = TypeHelper.castTo(brush, Shading2.class);
        if (brush2 != null) {
            // A non-identity matrix already on the shading is multiplied by the given one in
            // place; a missing or identity matrix is replaced with setTransform.
            if (brush2.getMatrix() != null && !brush2.getMatrix().isIdentity()) {
                brush2.getMatrix().multiply(matrix);
            }
            else {
                brush2.setTransform(matrix);
            }
        }
    }
    
    public static RectangleF2 transformRectangle(IntRectangle boxBounds, Matrix2 matrix) 
    {
        // Only the top-left and bottom-right corners are mapped and the rectangle is rebuilt from
        // them; scaling by 2 maps (1,1)-(3,4) to (2,2)-(6,8).
        PointF2[] points = new PointF2[]
        {
            new PointF2(boxBounds.getX(), boxBounds.getY()),
            new PointF2(boxBounds.getRight(), boxBounds.getBottom())
        };

        // The two points are overwritten with their mapped positions.
        matrix.transformPoints(points);
        return RectangleF2.fromLeftTopRightBottom(points[0].getX(), points[0].getY(), points[1].getX(), points[1].getY());
    }

    public static Region2 toRegion(PathShape pathData) {
        // A null or childless path gives null rather than an empty region, so callers must handle
        // null.
        if (pathData != null && pathData.getChildCount() > 0) {
            // The accumulator visits the path's children through accept and builds the region it
            // then returns.
            PathAccumulator processor = new PathAccumulator();
            pathData.accept(processor);
            return processor.getAccumulator();
        }

        return null;
    }
}
