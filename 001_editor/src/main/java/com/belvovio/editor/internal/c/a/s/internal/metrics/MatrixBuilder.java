/*
 * Static helpers that pass clipping, layering, transform, path and brush work to RenderContext2,
 * ClipRegion, GraphicsPath2 and the brush types. Most are one-line delegations. finishLayer and
 * combineClip hold the logic: they save and restore the context transform around a layer end, and
 * they choose which of two regions to return.
 */
package com.belvovio.editor.internal.c.a.s.internal.metrics;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TextureBrush2;
import com.belvovio.editor.internal.imaging3.ImageAttributes2;

public class MatrixBuilder {

    public static void clip(RenderContext2 context, ClipRegion shape) {
        context.clipToShape(shape);
    }

    public static void drawImage(ImageBase img, PointF2[] parallelogram, RectangleF2 rectangle, int leftX, ImageAttributes2 attributes, RenderContext2 context) {
        context.drawRectsMaskedEffect(img, parallelogram, rectangle.copyRect(), leftX, attributes);
    }

    /**
     * The transform is read before endLayer and set back afterwards, so the transform left in
     * force is the saved one with matrix applied on top. When isEnabled is true, a copy of shape
     * is added rather than the caller's instance. Returns false in every case.
     */
    public static boolean finishLayer(RenderContext2 context, ClipRegion shape, Matrix2 matrix, boolean isEnabled) {
        Matrix2 matrix2 = context.getTransform();

        context.endLayer();
        if (isEnabled) {
            context.addShape(shape.copy());
        }
        context.setTransform(matrix2);
        context.applyTransform(matrix);

        return false;
    }

    /**
     * Merges shape2 into shape1 in place and returns shape1. A copy of shape2 is returned instead
     * when shape1.isClippedBy(context) is true or when combineWith throws a RuntimeException.
     */
    public static ClipRegion combineClip(RenderContext2 context, ClipRegion shape1, ClipRegion shape2) {
        if (!shape1.isClippedBy(context)) {
            try {
                shape1.combineWith(shape2);
            } catch (RuntimeException e) {
                return shape2.copy();
            }
        } else {
            return shape2.copy();
        }

        return shape1;
    }

    /**
     * The region is built from the path first and then transformed by matrix in place before it is
     * returned.
     */
    public static ClipRegion createClip(GraphicsPath2 path, Matrix2 matrix) {
        ClipRegion shape = new ClipRegion(path);
        shape.transform(matrix);
        return shape;
    }

    public static void widen(GraphicsPath2 path, Pen2 pen) {
        path.widen(pen);
    }

    public static void multiplyTransform(RenderContext2 context, Matrix2 matrix, int value) {
        context.setTransformOrdered(matrix, value);
    }

    public static void setClip(RenderContext2 context, ClipRegion shape, GraphicsPath2 path, int mode) {
        context.setShapeMode(shape, mode);
    }

    public static void drawPath(RenderContext2 context, Pen2 pen, GraphicsPath2 path) {
        context.drawStyled(pen, path);
    }

    public static void releaseBitmap(RasterBitmap bitmap) {
    }

    /**
     * Color2 is packed into its ARGB int by toArgb before the fill, because fill takes the int
     * form.
     */
    public static void fillBitmap(RasterBitmap bitmap, Color2 argb) {
        bitmap.fill(argb.toArgb());
    }

    public static Matrix2 createMatrix(ClipRegion shape, RenderContext2 context) {
        return new Matrix2();
    }

    public static TextureBrush2 createTextureBrush(ImageBase raster) {
        return new TextureBrush2(raster);
    }

    public static TextureBrush2 createTextureBrush(ImageBase raster, int altTextCol, Size2 size, boolean b) {
        // The rectangle is anchored at the origin with the given size; for example, a 32 by 16
        // size gives Rectangle2(0, 0, 32, 16).
        return new TextureBrush2(raster, altTextCol, new Rectangle2(0, 0, size.getWidth(), size.getHeight()));
    }

    public static boolean intersects(ClipRegion shape, RenderContext2 context) {
        return shape.intersectsWith(context);
    }
}
