/*
 * Translates points, sizes, rectangles and matrices field by field between the shaded imaging
 * types and the internal drawing types, and applies a matrix to pens and brush layouts. Rectangles
 * are rebuilt from their left, top, right and bottom edges, except in toRectangleF, which passes
 * x, y, width and height. Path and region conversions delegate to other helpers, and no method
 * keeps state between calls.
 */
package com.belvovio.editor.internal.drawing;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.StyleBase;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.IntPoint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Region2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Extent2D;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.render.internal.PathCollector;

/**
 * Converts geometry primitives between the public imaging types and the
 * internal drawing types, attaches transforms to brushes/pens, and performs a
 * few misc geometric ops. Stateless.
 */
public final class GeometryConverter {

    private GeometryConverter() {}

    /**
     * A null matrix becomes a freshly constructed Matrix2. A zero M11 or M22 is replaced by 1
     * while the shear and offset entries pass through, so (0, 0.5, 0, 2, 10, 20) becomes (1, 0.5,
     * 0, 2, 10, 20).
     */
    public static Matrix2 toMatrix(Matrix2 matrix) {
        if (matrix == null) {
            return new Matrix2();
        }
        float m00 = matrix.getM11() == 0f ? 1f : matrix.getM11();
        float m10 = matrix.getM12();
        float m01 = matrix.getM21();
        float m11 = matrix.getM22() == 0f ? 1f : matrix.getM22();
        float m02 = matrix.getOffsetX();
        float m12 = matrix.getOffsetY();
        return new Matrix2(m00, m10, m01, m11, m02, m12);
    }

    /**
     * Goes through the right and bottom edges, so a rectangle at (2,3) of size 4x5 becomes left 2,
     * top 3, right 6, bottom 8.
     */
    public static Rectangle2 toDoubleRectangle(Rectangle rect) {
        return Rectangle2.fromLeftTopRightBottom(rect.getX(), rect.getY(), rect.getRight(), rect.getBottom());
    }

    public static RectangleF2 toFloatRectangle(RectangleF rect) {
        return RectangleF2.fromLeftTopRightBottom(rect.getX(), rect.getY(), rect.getRight(), rect.getBottom());
    }

    /**
     * The output keeps the input's order and length, and each element is converted the same way as
     * in toFloatRectangle.
     */
    public static RectangleF2[] toFloatRectangles(RectangleF[] rects) {
        RectangleF2[] out = new RectangleF2[rects.length];
        for (int i = 0; i < rects.length; i++) {
            out[i] = RectangleF2.fromLeftTopRightBottom(rects[i].getX(), rects[i].getY(), rects[i].getRight(), rects[i].getBottom());
        }
        return out;
    }

    public static IntPoint toDoublePoint(Point point) {
        return new IntPoint(point.getX(), point.getY());
    }

    public static PointF2 toFloatPoint(PointF point) {
        return new PointF2(point.getX(), point.getY());
    }

    public static PointF2[] toFloatPoints(PointF[] pts) {
        PointF2[] out = new PointF2[pts.length];
        for (int i = 0; i < pts.length; i++) {
            out[i] = new PointF2(pts[i].getX(), pts[i].getY());
        }
        return out;
    }

    public static Extent2D toDoubleSize(Size size) {
        return new Extent2D(size.getWidth(), size.getHeight());
    }

    public static SizeF2 toFloatSize(SizeF size) {
        return new SizeF2(size.getWidth(), size.getHeight());
    }

    /**
     * Returns its argument unchanged; identityB, identityC and identityD do the same.
     */
    public static int identity(int value) {
        return value;
    }

    public static int identityB(int value) {
        return value;
    }

    public static int identityC(int value) {
        return value;
    }

    public static int identityD(int value) {
        return value;
    }

    public static PointF toPointF(PointF2 point) {
        return new PointF(point.getX(), point.getY());
    }

    public static Point toPoint(IntPoint position) {
        return new Point(position.getX(), position.getY());
    }

    public static RectangleF toRectangleF(RectangleF2 rect) {
        return new RectangleF(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    public static PointF[] toPointFs(PointF2[] points) {
        PointF[] out = new PointF[points.length];
        for (int i = 0; i < points.length; i++) {
            out[i] = new PointF(points[i].getX(), points[i].getY());
        }
        return out;
    }

    public static SizeF toSizeF(SizeF2 size) {
        return new SizeF(size.getWidth(), size.getHeight());
    }

    public static Size toSize(Extent2D size) {
        return new Size(size.getWidth(), size.getHeight());
    }

    /**
     * Hands the region to FontTableReader.convertTable and returns its result without further
     * processing.
     */
    public static Path2 toBuffer(Region2 source) {
        return com.belvovio.editor.internal.c.a.i.internal.compression3.FontTableReader.convertTable(source);
    }

    /**
     * Keeps only bits 0 to 3 of the value, the same as value & 15: 29 (binary 11101) gives 13
     * (1101).
     */
    public static int maskLowBits(int value) {
        int result = 0;
        if ((value & 1) == 1) {
            result |= 1;
        }
        if ((value & 2) == 2) {
            result |= 2;
        }
        if ((value & 4) == 4) {
            result |= 4;
        }
        if ((value & 8) == 8) {
            result |= 8;
        }
        return result;
    }

    /**
     * Scales the pen width by M11 alone, so width 2 under a matrix with M11 = 3 becomes 6 whatever
     * M22 or the rotation is; the pen and its brush are changed in place.
     */
    public static void scaleTransform(Pen2 pen, Matrix2 matrix) {
        pen.setWidth(pen.getWidth() * matrix.getM11());
        if (pen.getBrush() != null) {
            applyTransform(pen.getBrush(), matrix);
        }
    }

    /**
     * Only brushes that TypeHelper.cast turns into a StyleBase are touched. For those, a missing
     * or identity layout is replaced by the given matrix, while an existing non-identity layout is
     * multiplied by it in place, so the brush's own matrix object changes.
     */
    public static void applyTransform(Brush2 brush, Matrix2 matrix) {
        StyleBase style = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(brush, StyleBase.class);
        if (style != null) {
            if (style.getLayout() == null || style.getLayout().isIdentity()) {
                style.setLayout(matrix);
            } else {
                style.getLayout().multiply(matrix);
            }
        }
    }

    /**
     * Maps only the top-left and bottom-right corners, so the result matches the transformed
     * rectangle under scaling and translation; under rotation or shear it spans just those two
     * mapped corners.
     */
    public static RectangleF2 transformRectangle(Rectangle2 rect, Matrix2 matrix) {
        PointF2[] corners = {
            new PointF2(rect.getLeft(), rect.getTop()),
            new PointF2(rect.getRight(), rect.getBottom())
        };
        matrix.transformPoints(corners);
        return RectangleF2.fromLeftTopRightBottom(corners[0].getX(), corners[0].getY(), corners[1].getX(), corners[1].getY());
    }

    /**
     * Returns null for a null or segment-free path; otherwise the path visits a PathCollector and
     * the collected region is returned.
     */
    public static Region2 toPackedData(Path2 path) {
        if (path != null && path.getSegmentCount() > 0) {
            PathCollector collector = new PathCollector();
            path.accept(collector);
            return collector.getPath();
        }
        return null;
    }
}
