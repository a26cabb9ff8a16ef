/*
 * Converts rectangles between two coordinate scales kept in a BaseRecord. getTransform and
 * getInverseTransform give a pair of sizes whose width and height ratios, together with a factor
 * of 100, relate the max bounds to the min bounds. computeBounds maps the max bounds down with
 * ceiling rounding. cropRegion moves the min bounds by a rectangle and recomputes the max bounds
 * from them, and scaleRectangle applies whole-number ratios of two sizes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

/**
 * Supports scaling operations for rectangles.
 */
public final class RectangleScaler {
    /**
     * Obtains a bounding box of the image scaled and inversed scaled.
     *
     * @param metadata Image metadata.
     * @return A bounding box of the image transformed.
     */
    public static RectangleF2 computeBounds(BaseRecord metadata) {
        // Each coordinate becomes value * transform / (inverse * 100), rounded up; width and
        // height are first widened by 1.
        Rectangle2 rcBounds = metadata.getMaxBounds();
        Size2 imageSize = metadata.getTransform();
        Size2 windowSize = metadata.getInverseTransform();

        return new RectangleF2(
                scaleCoordinate(rcBounds.getLeft(), imageSize.getWidth(), windowSize.getWidth()),
                scaleCoordinate(rcBounds.getTop(), imageSize.getHeight(), windowSize.getHeight()),
                scaleCoordinate(rcBounds.getWidth() + 1.0F, imageSize.getWidth(), windowSize.getWidth()),
                scaleCoordinate(rcBounds.getHeight() + 1.0F, imageSize.getHeight(), windowSize.getHeight()));
    }

    public static void cropRegion(BaseRecord metadata, Rectangle2 rectangle, boolean exactBounds) {
        /* Check bounds rectangle */
        RectangleF2 bounds = computeBounds(metadata);
        // Zeroing the origin makes the containment check compare the rectangle against the image
        // size alone.
        bounds.setX(0);
        bounds.setY(0);
        if (exactBounds && !bounds.contains(RectangleF2.to_RectangleF(rectangle))) {
            throw new ArgumentOutOfRangeException("rectangle", "The rectangle must entirely contained within the image bounds.");
        }

        // The new min bounds are shifted by the rectangle's origin and take the rectangle's size.
        Rectangle2 minBounds = metadata.getMinBounds();
        minBounds = new Rectangle2(
                minBounds.getX() + rectangle.getX(),
                minBounds.getY() + rectangle.getY(),
                rectangle.getWidth(),
                rectangle.getHeight());

        Size2 trnSize = metadata.getTransform();
        Size2 transform = metadata.getInverseTransform();

        // With transform width 200 and inverse width 100, kX is 2. A min x of 10 gives a max x of
        // 500, and a width of 11 gives (11 - 1) * 100 / 2 = 500. computeBounds then maps 500 + 1
        // back to ceiling(10.02) = 11.
        double kX = trnSize.getWidth() / (double) transform.getWidth();
        double kY = trnSize.getHeight() / (double) transform.getHeight();
        Rectangle2 maxBounds = new Rectangle2(
                TypeHelper.toInt(minBounds.getX() * 100 / kX),
                TypeHelper.toInt(minBounds.getY() * 100 / kY),
                TypeHelper.toInt(ExtendedMath.roundToEven((minBounds.getWidth() - 1) * 100d / kX)),
                TypeHelper.toInt(ExtendedMath.roundToEven((minBounds.getHeight() - 1) * 100d / kY)));
        // Both bounds are written only after the check, which used the max bounds as they were
        // before this call.
        metadata.setMinBounds(minBounds);
        metadata.setMaxBounds(maxBounds);
    }

    private static int scaleCoordinate(float value, int domain, int range) {
        // Example: value 250, domain 200 and range 100 give 250 * 200 / 10000 = 5.
        return TypeHelper.toInt(ExtendedMath.ceiling(value * domain / (range * 100.0)));
    }

    public static Rectangle2 scaleRectangle(Rectangle2 rectangle, Size2 sourceSize, Size2 targetSize) {
        // integer scale factors between source and target sizes
        int xScaleFactor = sourceSize.getWidth() / targetSize.getWidth();
        int yScaleFactor = sourceSize.getHeight() / targetSize.getHeight();
        // A zero target dimension throws ArithmeticException from the integer division, and a 300
        // to 200 ratio truncates to 1. Coordinates are divided by 100 and then multiplied by the
        // factor.
        return new Rectangle2(
                TypeHelper.toInt(rectangle.getX() / 100.0 * xScaleFactor),
                TypeHelper.toInt(rectangle.getY() / 100.0 * yScaleFactor),
                TypeHelper.toInt(ExtendedMath.roundToEven((rectangle.getWidth() - 1.0) / 100.0 * xScaleFactor)),
                TypeHelper.toInt(ExtendedMath.roundToEven((rectangle.getHeight() - 1.0) / 100.0 * yScaleFactor)));
    }

    private RectangleScaler() {
        // no instances for this class
    }

}
