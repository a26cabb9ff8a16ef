/*
 * Static helpers that copy geometry, color, pen and font values into new objects of the target
 * types, mostly by passing each source getter straight into a constructor or setter. convertPen
 * rebuilds the brush through BrushFactory before copying the stroke settings. The two font methods
 * resolve a descriptor through FontResolver and a ResourceCache before building a Font2. The class
 * holds no state and cannot be instantiated.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.brushes2.BrushFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.FontResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.ResourceCache;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontDescriptor;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.IntPoint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;

public final class GeometryConverters {
    public static PointF2 convertPoint(com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2 point) {
        return new PointF2(point.getX(), point.getY());
    }

    /**
     * Copies the IntPoint's X and Y into a new Point2.
     */
    public static Point2 convertSize(IntPoint intPoint){
        return new Point2(intPoint.getX(), intPoint.getY());
    }

    /**
     * Copies a float rectangle by reusing convertPoint for its location and putting its width and
     * height into a new SizeF2.
     */
    public static RectangleF2 convertBrush(com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2 rect) {
        return new RectangleF2(convertPoint(rect.getLocation()), new SizeF2(rect.getWidth(), rect.getHeight()));
    }

    /**
     * Rebuilds an integer rectangle from its X, Y, width and height, so the result shares no
     * location or size object with the input.
     */
    public static Rectangle2 convertRegion(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2 rect) {
        return new Rectangle2(new Point2(rect.getX(), rect.getY()), new Size2(rect.getWidth(), rect.getHeight()));
    }

    public static PointF2[] convertPoints(com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[] points) {
        // A null array yields an empty array rather than null, so callers can iterate the result
        // without a null check; a null element inside a non-null array throws NullPointerException
        // at getX.
        if (points == null) { return new PointF2[0]; }

        int i = 0;
        PointF2[] destPoints = new PointF2[points.length];
        for (com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2 p : points) {
            destPoints[i] = new PointF2(p.getX(), p.getY());
            i++;
        }

        return destPoints;
    }

    public static SizeF2 convertSizeF(com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2 sizeF) {
        return new SizeF2(sizeF.getWidth(), sizeF.getHeight());
    }

    public static Size2 convertRectF(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2 size) {
        return new Size2(size.getWidth(), size.getHeight());
    }

    public static Matrix2 convertMatrix(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2 matrix2) {
        return new Matrix2(
                matrix2.getM11(),
                matrix2.getM12(),
                matrix2.getM21(),
                matrix2.getM22(),
                matrix2.getOffsetX(),
                matrix2.getOffsetY());
    }

    /**
     * Passes the first six entries of getElements in constructor order, matching the argument
     * order convertMatrix uses; fewer than six entries makes the indexing throw
     * ArrayIndexOutOfBoundsException.
     */
    public static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2 toAffineMatrix(Matrix2 matrix) {
        float[] matrixElements = matrix.getElements();
        return new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2(
                matrixElements[0],
                matrixElements[1],
                matrixElements[2],
                matrixElements[3],
                matrixElements[4],
                matrixElements[5]);
    }

    public static DrawingColor toArgbColor(Color2 getColor) {
        return new DrawingColor(getColor.toArgb());
    }

    public static Color2 convertColor(DrawingColor colorToArgb) {
        // An empty color maps to Color2.getEmpty() instead of going through toArgb, so emptiness
        // stays its own state rather than becoming an ordinary ARGB value.
        if (colorToArgb.isEmpty()) { return Color2.getEmpty(); }

        return Color2.fromArgb(colorToArgb.toArgb());
    }

    public static Pen2 convertPen(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2 pen)
    {
        // The brush is rebuilt through BrushFactory from the source pen's brush, and then each
        // stroke property is copied onto the new pen.
        Pen2 pen2f = new Pen2(BrushFactory.createBrush(pen.getBrush()));
        pen2f.setWidth(pen.getWidth());
        pen2f.setStartCap(pen.getStartCap());
        pen2f.setEndCap(pen.getEndCap());
        pen2f.setLineJoin(pen.getLineJoin());
        pen2f.setMiterLimit(pen.getMiterLimit());
        pen2f.setDashOffset(pen.getDashOffset());
        pen2f.setDashCap(pen.getAlignment());
        pen2f.setAlignment(pen.getPenType());
        pen2f.setDashStyle(pen.getDashStyle());

        // dash style 5 is a custom dash pattern
        if (pen.getDashStyle() == 5)
        {
            pen2f.setDashPattern(pen.getDashArray());
        }

        // The compound array is copied only when it has entries and the alignment just set on the
        // new pen is not 1; otherwise the new pen's compound array is left untouched.
        if (pen.getCompoundArray().length > 0) {
            if (pen2f.getAlignment() != 1) {
                pen2f.setCompoundArray(pen.getCompoundArray());
            }
        }

        return pen2f;
    }

    public static Font2 createLineStyle(FontMetrics2 font, ResourceCache resourceCache) {
        // Same as createScaledLineStyle with scale 1.0, so the resolved size passes through
        // unchanged apart from Math.abs.
        return createScaledLineStyle(font, resourceCache, 1.0f, 3);
    }

    public static Font2 createScaledLineStyle(FontMetrics2 font, ResourceCache resourceCache, float scale, int graphicsUnit) {
        FontDescriptor fontDescriptor = FontResolver.resolve(font, resourceCache);
        // Size is the resolved size times scale made non-negative, e.g. size -12 with scale 2
        // gives 24; the char set is masked to its low 8 bits, so it always lands in 0..255.
        return new Font2(
                fontDescriptor.getFamily().getName(),
                Math.abs(fontDescriptor.getSize() * scale),
                fontDescriptor.getStyle(),
                graphicsUnit,
                fontDescriptor.getGdiCharSet() & 0xFF);
    }

    private GeometryConverters() {
        // prevents class instantiation
    }
}
