/*
 * Base class for pixel effects that render onto a GDI bitmap made from a raster image. apply
 * copies the image into a bitmap and calls applyEffect. applyEffect sets the four offsets and the
 * page unit on a graphics controller, then reaches the overridable renderEffect(RasterImage, ...).
 * The result is read back as ARGB pixels into the raster. Static helpers compute transformed
 * bounding rectangles and unit factors, which subclasses use in getBounds.
 */
package com.belvovio.editor.internal.c.a.i.internal.effects;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.thirdparty.media.drawing.internal.conversion.PointConverter;
import com.belvovio.editor.internal.thirdparty.media.drawing.internal.gdi.GdiBitmap;
import com.belvovio.editor.internal.thirdparty.media.drawing.internal.gdi.GdiGraphics;
import com.belvovio.editor.internal.c.a.i.internal.nC.PathResult;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.thirdparty.media.drawing.internal.geometry.TransformMatrix;
import com.belvovio.editor.internal.thirdparty.media.drawing.internal.imaging.DrawingEffect;
import com.belvovio.editor.internal.thirdparty.media.drawing.internal.imaging.EffectConverter;
import com.belvovio.editor.internal.c.a.i.internal.imaging.PixelEffect;
import com.belvovio.editor.internal.thirdparty.media.drawing.internal.rasterization.PixelReader;
import com.belvovio.editor.internal.thirdparty.media.drawing.internal.runtime.TypeHelper;
import com.belvovio.editor.internal.thirdparty.media.drawing.internal.util.FloatMath;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

@SerializableAttribute
public abstract class ImageEffect implements PixelEffect {
    /**
     * The four offsets and the scale are copied onto the graphics controller in applyEffect and
     * take part in equals and hashCode.
     */
    private int _topOffset;
    private int _leftOffset;
    private int _rightOffset;
    private int _bottomOffset;
    /**
     * Used both as the controller's page unit and as the source unit code in getTransform. It
     * starts at 1, and setScale maps 0 to 1.
     */
    private int _scale;

    /**
     * Returns the axis-aligned box that encloses inRect after the transform is applied. With a
     * rotation, that box is larger than the rectangle itself. A null or identity transform returns
     * the same inRect instance.
     */
    public static RectangleF transformRectangle(TransformMatrix transform, RectangleF inRect) {
        if (transform != null && !transform.isIdentity()) {
            PointF2[] points = new PointF2[]{
                new PointF2(inRect.getLeft(), inRect.getTop()),
                new PointF2(inRect.getRight(), inRect.getTop()),
                new PointF2(inRect.getRight(), inRect.getBottom()),
                new PointF2(inRect.getLeft(), inRect.getBottom())};

            // Transforms the four corner points in place. The min/max loop below then reads the
            // moved corners.
            transform.transformPoints(points);
            float minX = points[0].getX();
            float minY = points[0].getY();
            float maxX = minX;
            float maxY = minY;

            for (int i = 1; i < points.length; ++i) {
                float currentX = points[i].getX();
                float currentY = points[i].getY();
                minX = FloatMath.min(minX, currentX);
                maxX = FloatMath.max(maxX, currentX);
                minY = FloatMath.min(minY, currentY);
                maxY = FloatMath.max(maxY, currentY);
            }

            // For example, a 10×10 square at the origin rotated 45° gives corners spanning about
            // -7.07 to 7.07 in x, so the result is about 14.14 wide.
            return new RectangleF(minX, minY, maxX - minX, maxY - minY);
        } else {
            return inRect;
        }
    }

    /**
     * Returns the bounding box of the points after an optional transform. A null or empty point
     * list yields RectangleF.getEmpty() instead of throwing on points[0].
     */
    public static RectangleF boundsOfPoints(TransformMatrix transform, PointF... pts) {
        if (pts != null && pts.length != 0) {
            PointF2[] points = PointConverter.toGdiPoints(pts);

            // Null and identity transforms are skipped, so the points are used as converted.
            if (transform != null && !transform.isIdentity()) {
                transform.transformPoints(points);
            }

            float minX = points[0].getX();
            float minY = points[0].getY();
            float maxX = minX;
            float maxY = minY;
            for (int i = 1; i < points.length; ++i) {
                float currentX = points[i].getX();
                float currentY = points[i].getY();
                minX = FloatMath.min(minX, currentX);
                maxX = FloatMath.max(maxX, currentX);
                minY = FloatMath.min(minY, currentY);
                maxY = FloatMath.max(maxY, currentY);
            }

            return new RectangleF(minX, minY, maxX - minX, maxY - minY);
        } else {
            return RectangleF.getEmpty();
        }
    }

    /**
     * Converts the value by way of inches: first from fromUnit into inches, then into toUnit. When
     * both DPI values match and both codes are 0, 1 or 2, the value is returned unchanged without
     * any division. Example: convertUnits(3, 2, 1.0, 96, 96) gives 1/72 inch, and 1/72 × 96 ≈
     * 1.333.
     */
    public static double convertUnits(int fromUnit, int toUnit, double value, float srcDpi, float dstDpi) {
        if (srcDpi == dstDpi && isValidUnit(fromUnit) && isValidUnit(toUnit)) {
            return value;
        } else {
            // Convert to inches first, then to the target unit
            double result;
            // Codes 0–2 are divided by srcDpi, 3 by 72, 5 by 300 and 6 by 25.4 (millimetres per
            // inch). Code 4 is already in inches. Any other code throws ArgumentException.
            switch (fromUnit) {
                case 0:
                case 1:
                case 2:
                    result = value / (double) srcDpi;
                    break;
                case 3:
                    result = value / 72.0D;
                    break;
                case 4:
                    result = value;
                    break;
                case 5:
                    result = value / 300.0D;
                    break;
                case 6:
                    result = value / 25.399999618530273D;
                    break;
                default:
                    throw new ArgumentException("Invalid GraphicsUnit", "fromUnit");
            }

            // This switch multiplies by the matching factor for the target unit. It has no case 1,
            // so toUnit 1 reaches the default throw unless the early return above was taken.
            switch (toUnit) {
                case 0:
                case 2:
                    return result * (double) dstDpi;
                case 3:
                    return result * 72.0D;
                case 4:
                    return result;
                case 5:
                    return result * 300.0D;
                case 6:
                    return result * 25.399999618530273D;
                default:
                    throw new ArgumentException("Invalid GraphicsUnit", "toUnit");
            }
        }

    }

    /**
     * Maps bounds through the controller transform, combined with the unit scale, into whole-pixel
     * space. It floors x and y, rounds width and height up, and pads a non-empty result by 20 in
     * each direction. Example: (10.5, 3.2, 4.1, 5.0) becomes (10, 3, 5, 5) before the padding.
     */
    protected static Rectangle getBoundsWithTransform(GdiGraphics controller, int scale, RectangleF bounds) {
        TransformMatrix transform = getTransform(controller, scale);
        Rectangle result = null;
        if (transform != null && !transform.isIdentity()) {
            RectangleF r = transformRectangle(transform, bounds);

            result = new Rectangle(TypeHelper.castToInt(Math.floor(r.getX())), TypeHelper
                    .castToInt(Math.floor(r.getY())), TypeHelper
                    .castToInt(FloatMath.ceiling((double) r.getWidth())), TypeHelper
                    .castToInt(FloatMath.ceiling((double) r.getHeight())));
        } else {
            result = new Rectangle(TypeHelper.castToInt(Math.floor(bounds.getX())), TypeHelper
                    .castToInt(Math.floor(bounds.getY())), TypeHelper
                    .castToInt(FloatMath.ceiling((double) bounds.getWidth())), TypeHelper
                    .castToInt(FloatMath.ceiling((double) bounds.getHeight())));
        }

        // An empty rectangle is left unpadded, so callers can still detect that nothing is
        // covered.
        if (!result.isEmpty()) {
            result.inflate(20, 20);
        }

        return result;
    }

    /**
     * Same rounding and 20-unit padding as getBoundsWithTransform, but for the box around a set of
     * points. With no points the box is empty and stays unpadded.
     */
    protected static Rectangle getBoundsFromPoints(GdiGraphics controller, int scale, PointF... pts) {

        TransformMatrix transform = getTransform(controller, scale);

        RectangleF r = boundsOfPoints(transform, pts);

        Rectangle result = new Rectangle(
                TypeHelper.castToInt(Math.floor(r.getX())),
                TypeHelper.castToInt(Math.floor(r.getY())),
                TypeHelper.castToInt(FloatMath.ceiling((double) r.getWidth())),
                TypeHelper.castToInt(FloatMath.ceiling((double) r.getHeight())));
        if (!result.isEmpty()) {
            result.inflate(20, 20);
        }

        return result;
    }

    // Combines the graphics transform with a scaling from the given unit to pixels
    private static TransformMatrix getTransform(GdiGraphics controller, int srcUnit) {

        // Starts from the controller's current transform. This can be null, which the checks below
        // allow for.
        TransformMatrix transform = controller.getTransform();
        // Unit code 2 is the pixel target, so no scaling is added for it.
        if (srcUnit != 2) {
            // Uses 96 DPI on both sides. This gives the size of one source unit in target units,
            // e.g. about 1.333 for unit 3.
            double factor = convertUnits(srcUnit, 2, 1.0D, 96.0F, 96.0F);
            // The scaling is skipped when the factor is effectively 1. Units 0 and 1 return
            // exactly 1 from convertUnits's early path.
            if (FloatMath.abs(factor - 1.0D) > 1.401298464324817E-45D) {
                if (transform != null && !transform.isIdentity()) {
                    TransformMatrix transform2 = new TransformMatrix();
                    transform2.scale((float) factor, (float) factor);
                    // Builds a new matrix instead of changing the controller's matrix. The scale
                    // is combined with the existing transform in the order set by
                    // TransformMatrix.multiply.
                    transform2.multiply(transform);
                    transform = transform2;
                } else {
                    transform = new TransformMatrix();
                    transform.scale((float) factor, (float) factor);
                }
            }
        }

        return transform;
    }

    /**
     * Codes 0, 1 and 2 are the ones that convertUnits treats as DPI-based when deciding on its
     * early return.
     */
    private static boolean isValidUnit(int unit) {
        return unit == 1 || unit == 2 || unit == 0;
    }

    public ImageEffect() {
        // The scale defaults to 1 and the offsets to 0.
        this._scale = 1;
    }

    @Override
    public final int getTopOffset() {
        return this._topOffset;
    }

    @Override
    public final void setTopOffset(int value) {
        this._topOffset = value;
    }

    @Override
    public final int getLeftOffset() {
        return this._leftOffset;
    }

    @Override
    public final void setLeftOffset(int value) {
        this._leftOffset = value;
    }

    @Override
    public final int getRightOffset() {
        return this._rightOffset;
    }

    @Override
    public final void setRightOffset(int value) {
        this._rightOffset = value;
    }

    @Override
    public final int getBottomOffset() {
        return this._bottomOffset;
    }

    @Override
    public final void setBottomOffset(int value) {
        this._bottomOffset = value;
    }

    @Override
    public final int getScale() {
        return this._scale;
    }

    @Override
    public final void setScale(int value) {
        // Zero is not allowed as a scale; it is stored as 1, the same as the default.
        value = value == 0 ? 1 : value;
        this._scale = value;
    }

    /**
     * Renders the effect into a bitmap copy of the image, then writes every pixel of that bitmap
     * back over the raster's full bounds. A null image throws ArgumentNullException; a non-raster
     * image throws ImageException.
     */
    @Override
    public void apply(Image image) {
        if (image == null)
            throw new ArgumentNullException("image");
        RasterImage raster = TypeHelper.safeCast(image, RasterImage.class);
        if (raster == null)
            throw new ImageException("Cannot apply effect to non raster images.");

        GdiBitmap destination = raster.toGdiBitmap();
        try {
            this.applyEffect(raster, destination);
            // The buffer has one ARGB int per pixel of the destination bitmap. It is later written
            // over raster.getBounds(), so the two sizes are expected to match.
            int[] pix = new int[destination.getWidth() *
                    destination.getHeight()];
            PixelReader.readPixels(destination, pix);
            raster.saveArgb32Pixels(raster.getBounds(), pix);
        } finally {
            // The bitmap is disposed on both success and failure. If applyEffect throws, the
            // raster is left unmodified.
            if (destination != null) destination.dispose();
        }
    }


    @Override
    public final void renderEffect(Image image, GdiBitmap destination,
                                   GdiGraphics controller) {
        // Rejects non-raster images the same way apply does before dispatching. Subclasses
        // override the RasterImage overload instead, because this one is final.
        RasterImage raster = TypeHelper.safeCast(image, RasterImage.class);
        if (raster == null)
            throw new ImageException("Cannot apply effect to non raster images.");
        this.renderEffect(raster, destination, controller);
    }

    @Override
    public final DrawingEffect asImageEffect() {
        return EffectConverter.convert(this);
    }

    /**
     * Uses the controller's clip bounds, or the bounds of an infinite path when no clip is set.
     * These are rounded outward to whole units and then passed through getBoundsWithTransform with
     * the current scale.
     */
    @Override
    public Rectangle getBounds(GdiGraphics controller) {
        PathResult outline = controller.getClip();

        RectangleF2 rect1 = new RectangleF2();

        // Calls getClip a second time instead of reusing outline, so the bounds come from a fresh
        // call.
        if (outline != null)
            controller.getClip().getBounds(controller).copyTo(rect1);
        else {
            PathResult path = new PathResult();
            path.makeInfinite();
            path.getBounds(controller).copyTo(rect1);
        }

        Rectangle bounds = new Rectangle(
                TypeHelper.castToInt(Math.floor(rect1.getX())),
                TypeHelper.castToInt(Math.floor(rect1.getY())),
                TypeHelper.castToInt(FloatMath.ceiling((double) rect1.getWidth())),
                TypeHelper.castToInt(FloatMath.ceiling((double) rect1.getHeight()))
        );
        return getBoundsWithTransform(controller, this._scale, RectangleF.to_RectangleF(bounds));
    }


    @Override
    public boolean equals(Object other) {
        if (null == other) return false;
        if (this == other) return true;
        if (!(other instanceof ImageEffect)) return false;
        ImageEffect effect = (ImageEffect) other;
        ImageEffect self = this;
        // Two effects are equal when all four offsets and the scale match. Subclasses add their
        // own fields on top of this check.
        return self._topOffset == effect._topOffset && self._leftOffset == effect._leftOffset && self._rightOffset == effect._rightOffset && self._bottomOffset == effect._bottomOffset && self._scale == effect._scale;
    }

    private boolean isSameAs(ImageEffect effect) {
        return this._topOffset == effect._topOffset && this._leftOffset == effect._leftOffset && this._rightOffset == effect._rightOffset && this._bottomOffset == effect._bottomOffset && this._scale == effect._scale;
    }

    @Override
    public int hashCode() {
        // Each step computes (397 * result) ^ field, because multiplication binds tighter than
        // XOR. It uses the same five fields that equals compares.
        int result = this._topOffset;
        result = 397 * result ^ this._leftOffset;
        result = 397 * result ^ this._rightOffset;
        result = 397 * result ^ this._bottomOffset;
        result = 397 * result ^ this._scale;
        return result;
    }


    /**
     * Creates a controller for the destination bitmap, configures it, and renders through the
     * final renderEffect(Image, ...). The controller is disposed even if rendering throws.
     */
    protected void applyEffect(RasterImage image, GdiBitmap destination) {
        GdiGraphics controller = GdiGraphics.fromImage(destination);
        try {
            // The offsets and page unit must be set before rendering, because the effect draws
            // through this controller.
            controller.setRightOffset(this._rightOffset);
            controller.setBottomOffset(this._bottomOffset);
            controller.setTopOffset(this._topOffset);
            controller.setLeftOffset(this._leftOffset);
            controller.setPageUnit(this._scale);
            this.renderEffect(image, destination, controller);
        } finally {
            controller.dispose();
        }
    }


    /**
     * Leaves the bitmap unchanged unless a subclass overrides it. BrushEffect overrides it as
     * final.
     */
    protected void renderEffect(RasterImage image, GdiBitmap destination, GdiGraphics controller) {

    }

}
