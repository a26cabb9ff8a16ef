/*
 * Converts Rectangle2 and RectangleF2 into AWT rectangles, passing each through GeometryConverter
 * and then an imaging rectangle type, and computes the float bounding box of two RectangleF2
 * values. All members are static and the private constructor blocks instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.converters2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2.GeometryConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.ImagingRectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.ImagingRectangleF;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * Rectangle utils.
 */
public final class RectangleUtils {

    private RectangleUtils() {
    }

    public static Rectangle toRectangle(Rectangle2 value) {
        return ImagingRectangle.toAwtRectangle(GeometryConverter.toRectangle(value));
    }

    public static Rectangle2D.Float toRectangleF(RectangleF2 value) {
        return ImagingRectangleF.toAwtRectangle2D(GeometryConverter.toRectangleF(value));
    }

    /**
     * Returns the bounding rectangle that contains both rectangles.
     */
    public static RectangleF2 union(RectangleF2 rect1, RectangleF2 rect2) {
        // Takes the smaller left and top edges and the larger right and bottom edges; for
        // rectangles spanning x 0..10 and x 5..15, minX is 0 and width is 15 - 0 = 15. A zero-size
        // rectangle is not skipped and still stretches the result to its position.
        final float minX = ExtendedMath.min(rect1.getX(), rect2.getX());
        final float minY = ExtendedMath.min(rect1.getY(), rect2.getY());

        final float width = ExtendedMath.max(rect1.getRight(), rect2.getRight()) - minX;
        final float height = ExtendedMath.max(rect1.getBottom(), rect2.getBottom()) - minY;

        return new RectangleF2(minX, minY, width, height);
    }
}
