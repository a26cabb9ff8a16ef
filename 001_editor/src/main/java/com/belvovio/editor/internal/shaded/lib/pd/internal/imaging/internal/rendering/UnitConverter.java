package com.belvovio.editor.internal.shaded.lib.pd.internal.imaging.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.drawing5.GraphicsHelper;

import java.awt.Shape;
import java.awt.geom.AffineTransform;

/**
 * Graphics unit conversions of the raster graphics (unit codes 0 world, 1 display, 2 pixel, 3 point,
 * 4 inch, 5 document, 6 millimetre) and the shape helpers its clipping uses. Value conversions
 * without a DPI use the screen DPI.
 */
public final class UnitConverter {
    private UnitConverter() {
    }

    /** Whether the unit is one of the device units 0, 1 and 2, which differ only by DPI. */
    public static boolean isDeviceUnit(int unit) {
        return GraphicsHelper.isValidUnit(unit);
    }

    public static float getScreenDpiX() {
        return GraphicsHelper.getScreenDpi();
    }

    public static float getScreenDpiY() {
        return GraphicsHelper.getScreenDpi();
    }

    /**
     * How many fromUnit make one toUnit at the given DPI: convertUnits(2, 3, 96) is 96 / 72, the
     * pixels of one point.
     */
    public static float convertUnits(int fromUnit, int toUnit, float dpi) {
        return (float) GraphicsHelper.convertUnits(toUnit, fromUnit, 1.0, dpi, dpi);
    }

    /** The value in fromUnit expressed in toUnit, at screen DPI. */
    public static double convertUnits(int fromUnit, int toUnit, double value) {
        float dpi = getScreenDpiY();
        return GraphicsHelper.convertUnits(fromUnit, toUnit, value, dpi, dpi);
    }

    public static RectangleF2 convertUnits(int fromUnit, int toUnit, RectangleF2 rect) {
        return new RectangleF2(
                (float) convertUnits(fromUnit, toUnit, (double) rect.getX()),
                (float) convertUnits(fromUnit, toUnit, (double) rect.getY()),
                (float) convertUnits(fromUnit, toUnit, (double) rect.getWidth()),
                (float) convertUnits(fromUnit, toUnit, (double) rect.getHeight()));
    }

    /** The world transform followed by the page scale in pixels of the page unit. */
    public static AffineTransform getDeviceTransform(AffineTransform transform, int pageUnit, float pageScale) {
        AffineTransform result = new AffineTransform(transform);
        if (pageUnit != 1) {
            double scale = convertUnits(pageUnit, 2, (double) pageScale);
            if (Math.abs(scale - 1.0) > Float.MIN_VALUE) {
                result.preConcatenate(AffineTransform.getScaleInstance(scale, scale));
            }
        }
        return result;
    }

    public static Shape transformShape(Shape shape, AffineTransform transform) {
        return shape == null ? null : transform.createTransformedShape(shape);
    }

    /** A Rectangle2D.Double when the shape is a plain four-corner rectangle, else the shape itself. */
    public static Shape asRectangle(Shape shape) {
        return GraphicsHelper.simplifyToRectangle(shape);
    }

    public static Shape simplify(Shape shape) {
        return GraphicsHelper.simplifyToRectangle(shape);
    }
}
