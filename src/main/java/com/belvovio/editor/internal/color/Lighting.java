/*
 * Holds the parameters of a lighting effect: a copy of an integer region, a surface scale, a
 * specular exponent, an optional pair of kernel unit lengths, and a light source that only
 * setLightSource assigns. computeRegion derives radii from fixed unit offsets, caps them by the
 * kernel unit length, and scales and inflates rectangles by them. The kernel unit length is stored
 * as floats and handed out as fresh double arrays.
 */
package com.belvovio.editor.internal.color;

import com.belvovio.editor.internal.c.a.i.internal.arrays.ArrayReverser;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.drawing3.Matrix;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

public class Lighting extends LightSource {

    /**
     * Final, so the region object is never replaced, only filled through applyTo; getSource and
     * getInput return this same instance.
     */
    private final Rectangle2 input = new Rectangle2();
    private float[] kernelUnitLength = null;
    private LightSource lightSource;
    private double surfaceScale;
    private double specularExponent;

    /**
     * Sets the exponent and scale, takes over the region, then stores the kernel unit length. A
     * null region fails inside applyTo.
     */
    public Lighting(Object context0, Rectangle2 region, LightModel light, double specularExponent, double surfaceScale, double[] kernelUnitLength) {
        setSpecularExponent(specularExponent);
        setSurfaceScale(surfaceScale);
        applyTo(region);
        setKernelUnitLength(kernelUnitLength);
    }

    public Object createCopy() {
        return new Object();
    }

    public void attach(Object context0)
    {
    }

    public Rectangle2 getSource() {
        return input;
    }

    public Rectangle2 getInput() {
        return getSource();
    }

    public void applyTo(Rectangle2 rectangle) {
        rectangle.CloneTo(input);
    }

    public LightSource getLightSource() {
        return lightSource;
    }

    public void setLightSource(LightSource value) {
        lightSource = value;
    }

    public double getSurfaceScale() {
        return surfaceScale;
    }

    public void setSurfaceScale(double value) {
        surfaceScale = value;
    }

    /**
     * regions needs at least one slot. regions[0] always receives the stored input rectangle
     * itself, and a zero-width or zero-height region returns right after that.
     */
    public void computeRegion(Rectangle2[] regions) {
        RectangleF2 srcRegionRect = RectangleF2.fromRectangle(getSource());
        RectangleF2.intersect(srcRegionRect, RectangleF2.fromRectangle(getSource()));
        RectangleF2 dstRegion = srcRegionRect.copy();
        regions[0] = input;

        if (dstRegion.getWidth() == 0 || dstRegion.getHeight() == 0) {
            return;
        }

        double dx1 = 1;
        double dx2 = 1;
        double dy1 = 1;
        double dy2 = 1;

        // With every offset fixed at 1, both radii are sqrt(2), about 1.414.
        double radiusX = MathUtils.sqrt((dx1 * dx1) + (dy2 * dy2));
        double radiusY = MathUtils.sqrt((dy1 * dy1) + (dx2 * dx2));

        if (radiusX == 0 || radiusY == 0) {
            return;
        }

        // if we have a user-defined kernel unit length
        if (kernelUnitLength != null) {
            // limit the radii to the user-defined kernel unit length
            if (kernelUnitLength[0] > 0 && radiusX > 1.0f / kernelUnitLength[0]) {
                // A kernel unit length of 2 caps radiusX at 0.5. A value of 0.25 gives 4, which is
                // above 1.414, so the radius stays unchanged.
                radiusX = 1.0f / kernelUnitLength[0];
            }

            if (kernelUnitLength[1] > 0 && radiusY > 1.0f / kernelUnitLength[1]) {
                radiusY = 1.0f / kernelUnitLength[1];
            }
        }

        // Create a matrix, scaling to a "pixel-relative" coordinate system.
        Matrix m = new Matrix();
        // Scaling by the radii maps the region corners into kernel-unit space.
        m.scale((float) radiusX, (float) radiusY);

        PointF2[] pts = new PointF2[2];
        pts[0] = new PointF2(dstRegion.getX(), dstRegion.getY());
        pts[1] = new PointF2(dstRegion.getX() + dstRegion.getWidth(), dstRegion.getY() + dstRegion.getHeight());
        m.transformPoints(pts);

        dstRegion.setX(pts[0].getX());
        dstRegion.setY(pts[0].getY());
        dstRegion.setWidth(dstRegion.getX() + pts[1].getX());
        dstRegion.setHeight(dstRegion.getY() + pts[1].getY());

        // Inflate the source region by the kernel radii.
        srcRegionRect.setX((float) (srcRegionRect.getX() - 2.0 / radiusX));
        // Each side moves out by 2/radius and the size grows by twice that, so at radiusY 0.5 the
        // top moves up by 4 and the height grows by 8.
        srcRegionRect.setY((float) (srcRegionRect.getY() - 2.0 / radiusY));
        srcRegionRect.setWidth((float) (srcRegionRect.getWidth() + 4.0 / radiusX));
        srcRegionRect.setHeight((float) (srcRegionRect.getHeight() + 4.0 / radiusY));
    }

    public double getSpecularExponent() {
        return specularExponent;
    }

    public void setSpecularExponent(double specularExponent) {
        this.specularExponent = specularExponent;
    }

    /**
     * Returns the shared empty array when unset, otherwise a new two-element array, so the
     * caller's changes never reach the field.
     */
    public double[] getKernelUnitLength() {
        if (kernelUnitLength == null) {
            return ArrayReverser.EMPTY_DOUBLES;
        }

        double[] ret = new double[2];
        ret[0] = kernelUnitLength[0];
        ret[1] = kernelUnitLength[1];

        return ret;
    }

    /**
     * Null clears the value. Otherwise only value[0] and value[1] are read and narrowed to float,
     * so a shorter array throws ArrayIndexOutOfBoundsException and extra entries are ignored.
     */
    public void setKernelUnitLength(double[] value) {
        if (value == null) {
            kernelUnitLength = null;
            return;
        }

        // The float pair is allocated once and reused by later calls.
        if (kernelUnitLength == null) {
            kernelUnitLength = new float[2];
        }

        kernelUnitLength[0] = (float) value[0];
        kernelUnitLength[1] = (float) value[1];
    }
}
