/*
 * Draws images onto the target ImageGraphics by mapping a source rectangle onto a parallelogram
 * given by three destination points, which are the images of the source's upper-left, upper-right
 * and lower-left corners. Public overloads turn rectangles, integer points or a single position
 * into such points and pass them to drawWarped, drawMappedCore or drawRegion. Those methods nudge
 * the points and the source rectangle so that mapped corners land on whole device pixels, pass the
 * image through toCompatibleImage, and call drawMappedRaw. drawMappedRaw builds a pixel clip from
 * the parallelogram and calls renderClipped, which temporarily replaces the target's Graphics2D
 * transform and clip and restores both in a finally block. drawMappedCore can first run palette
 * effects (color remapping, gamma, thresholding, CMYK channel output, color keying, a color
 * matrix) on a copy of the pixels, while metafiles skip the pixel work and are played record by
 * record.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing6;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.core.LongHandle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.emf.MetafileRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry7.PathIterator2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.GeometryUtils;
import com.belvovio.editor.internal.c.a.i.internal.render.ColorMatrixHelper;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.ValueHolder;
import com.belvovio.editor.internal.c.a.i.internal.icc2.ColorTransform2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.BitmapData2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.ColorMatrix2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.RenderState;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.Metafile;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.Palette;
import com.belvovio.editor.internal.c.a.i.internal.memory.FutureWrapper;
import com.belvovio.editor.internal.imaging.CmykColor;
import com.belvovio.editor.internal.c.a.i.internal.resample.ColorConverter2;
import com.belvovio.editor.internal.c.a.i.internal.resample.ColorProfiles;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.File;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Region2;

/**
 * Keeps no state besides the target. Each drawing call reads the target's matrix, page unit,
 * resolutions and interpolation settings, and changes the target's Graphics2D transform and clip
 * only for the length of the call.
 */
class ImageRenderer {
    /**
     * The surface every method draws on. Its Graphics2D transform and clip are swapped and
     * restored around each render, and its matrix feeds every transform built here.
     */
    private final ImageGraphics target;

    ImageRenderer(ImageGraphics target) {
        this.target = target;
    }

    /** Draw image at a specified point. */
    public void drawAtPoint(BaseImage image, IntPoint destPoint) {
        // Forwards to the coordinate overload, which ends in drawRegion with the whole image as
        // the source.
        drawAtPoint(image, destPoint.getX(), destPoint.getY());
    }

    public void drawAtPoint(BaseImage image, PointF2 destPoint) {
        drawAtPoint(image, destPoint.getX(), destPoint.getY());
    }

    /** Draw warped image with 3-point mapping. */
    public void drawAtPoints(BaseImage image, IntPoint[] destPoints) {
        // Converts the integer points to float and uses the two-argument drawWarped, which turns
        // pixel alignment on.
        drawWarped(image, PointF2.from(destPoints));
    }

    public void drawWarped(BaseImage image, PointF2[] destPoints) {
        // Alignment defaults to true, which makes drawMappedRaw skip the shrink compensation that
        // computeScale and applyScaleCompensation would otherwise apply.
        drawWarped(image, destPoints, true);
    }

    public void drawWarped(BaseImage image, PointF2[] destPoints, boolean alignToPixels) {
        if (image == null) {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }

        if (destPoints == null) {
            throw new ArgumentNullException("Value of 'destPoints' cannot be null");
        }

        // Exactly three or four points pass this check, and the next check rejects four, so only a
        // three-point mapping goes on to be drawn.
        final int length = destPoints.length;
        if (length != 3 && length != 4) {
            throw new ArgumentException("Value of 'destPoints' is invalid");
        }

        if (length > 3) {
            // a mapping given by four points is not supported
            throw new NotImplementedException();
        }

        // The whole image is the source region, read in unit code 2, the same unit code later
        // passed to drawMappedRaw.
        final RectangleF2 sourceRect = image.getBounds(new int[]{2});
        final float srcX = sourceRect.getX();
        final float srcY = sourceRect.getY();
        final float srcW = sourceRect.getWidth();
        final float srcH = sourceRect.getHeight();

        // apply scaling and other transforms from source image's bounds to target parallelogram/rectangle
        Matrix2 src2DestT = buildTransform(destPoints, sourceRect, false);

        // transform mapping the source rectangle onto the destination points
        Matrix2 backT = buildTransform(destPoints, sourceRect, true);

        // offsets that snap the mapped corners to whole pixels
        float[] snap00 = roundTripOffset(destPoints[0].getX(), destPoints[0].getY(), src2DestT.copy());
        // Page-space shift that moves destPoints[0] so that its device position is rounded up to a
        // whole pixel. With a device transform that scales by 2, x = 1.2 maps to 2.4, is rounded
        // up to 3, maps back to 1.5, and the shift is 0.3.
        float offsetX00 = snap00[0];
        float offsetY00 = snap00[1];
        // Shift of the source rectangle's upper-left corner, found through the
        // source-to-destination mapping so that the corner lands on a whole device pixel. It moves
        // the source origin and is subtracted from the width and height below.
        float[] negOffset00 = roundTripOffset(srcX, srcY, backT.copy());
        float canvasShiftX = negOffset00[0];
        float canvasShiftY = negOffset00[1];
        // Same snapping for the upper-right destination point. Each corner gets its own shift,
        // because a sheared or rotated transform can round each corner differently.
        float[] snap10 = roundTripOffset(destPoints[1].getX(), destPoints[1].getY(), src2DestT.copy());
        float offsetX10 = snap10[0];
        float offsetY10 = snap10[1];
        // Same snapping for the lower-left destination point, which sets the parallelogram's
        // second edge.
        float[] snap20 = roundTripOffset(destPoints[2].getX(), destPoints[2].getY(), src2DestT.copy());
        float snap20x = snap20[0];
        float snap20y = snap20[1];
        // Only the x shift of the source's upper-right corner and the y shift of its lower-left
        // corner are kept. They move the right and bottom edges, while the left and top edges come
        // from canvasShift.
        float offsetExtraRightX = roundTripOffset(srcX + srcW, srcY, backT.copy())[0];
        float offsetExtraBottomY = roundTripOffset(srcX, srcY + srcH, backT.copy())[1];

        // change image's bounds to match the snapped corners
        RectangleF2 snappedBounds = new RectangleF2(
                srcX + canvasShiftX,
                srcY + canvasShiftY,
                srcW - canvasShiftX + offsetExtraRightX,
                srcH - canvasShiftY + offsetExtraBottomY);

        // shift destPoints to match the changed image's bounds
        PointF2[] snappedDestPoints = {
                new PointF2(destPoints[0].getX() + offsetX00, destPoints[0].getY() + offsetY00),
                new PointF2(destPoints[1].getX() + offsetX10, destPoints[1].getY() + offsetY10),
                new PointF2(destPoints[2].getX() + snap20x, destPoints[2].getY() + snap20y)};

        // The possibly enlarged copy is drawn with source-rectangle normalization on.
        // alignToPixels decides whether drawMappedRaw skips the shrink compensation.
        BaseImage compatibleImage = this.toCompatibleImage(image);
        drawMappedRaw(compatibleImage, snappedDestPoints, snappedBounds, 2, true, alignToPixels);
    }

    /**
     * Draws an image into a rectangle.
     *
     * @param image This Image to draw.
     * @param destRect the destination rectangle
     */
    public void drawInRectangle(BaseImage image, Rectangle2 destRect) {
        // The rectangle's upper-left, upper-right and lower-left corners form the three
        // destination points, so an axis-aligned rectangle becomes a parallelogram without shear.
        drawAtPoints(image, new IntPoint[]{
                new IntPoint(destRect.getX(), destRect.getY()),
                new IntPoint(destRect.getX() + destRect.getWidth(), destRect.getY()),
                new IntPoint(destRect.getX(), destRect.getY() + destRect.getHeight())});
    }

    public void drawInRectangleF(BaseImage image, RectangleF2 destRect) {
        // Float version of the corner conversion, drawn with pixel alignment on.
        drawWarped(image, new PointF2[]{
                new PointF2(destRect.getX(), destRect.getY()),
                new PointF2(destRect.getX() + destRect.getWidth(), destRect.getY()),
                new PointF2(destRect.getX(), destRect.getY() + destRect.getHeight())});
    }

    public void drawAtPoint(BaseImage image, int x, int y) {
        // Widens the integer position to float so that both overloads follow one path.
        drawAtPoint(image, (float) x, (float) y);
    }

    /** Draws the image with its upper-left corner at (x, y) in page coordinates. */
    public void drawAtPoint(BaseImage image, float x, float y) {
        if (image == null) {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }
        // Uses a copy of the full image bounds in unit code 2 as the source. drawRegion then
        // derives the drawn size from the image and target resolutions, so the caller gives only
        // the upper-left corner.
        drawRegion(image, x, y, image.getBounds(new int[]{2}).copy(), 2);
    }

    public void drawMappedRectangle(BaseImage image, Rectangle2 srcRect, Rectangle2 destRect, int srcUnit) {
        // Converts both integer rectangles to float and keeps the argument order.
        drawMappedRectangleF(image, RectangleF2.fromRectangle(srcRect), RectangleF2.fromRectangle(destRect), srcUnit);
    }

    public void drawMappedRectangleF(BaseImage image, RectangleF2 srcRect, RectangleF2 destRect, int srcUnit) {
        // The first rectangle's corners become the destination points and the second rectangle is
        // passed as the source region, with no effects and snapping on. drawRegion depends on this
        // order, passing its destination rectangle first.
        drawMappedCore(image,
                new PointF2[]{
                        new PointF2(srcRect.getX(), srcRect.getY()),
                        new PointF2(srcRect.getX() + srcRect.getWidth(), srcRect.getY()),
                        new PointF2(srcRect.getX(), srcRect.getY() + srcRect.getHeight())},
                destRect, srcUnit, null, true, true);
    }

    public void drawMappedRectangle(BaseImage image, IntPoint[] destPoints, Rectangle2 srcRect, int srcUnit) {
        // Converts the integer points and the rectangle to float and keeps the argument order.
        drawMappedRectangleF(image, PointF2.from(destPoints), RectangleF2.fromRectangle(srcRect), srcUnit);
    }

    public void drawMappedRectangleF(BaseImage image, PointF2[] destPoints, RectangleF2 srcRect, int srcUnit) {
        // A null palette skips the effects stage in drawMappedCore. Snapping stays off, so
        // drawMappedRaw computes a scale and may shrink a Bitmap2 before drawing.
        drawMappedWithEffects(image, destPoints, srcRect, srcUnit, null);
    }

    public void drawInBounds(BaseImage image, int x, int y, int width, int height) {
        // Widens the integer bounds to float.
        drawInBounds(image, (float) x, (float) y, (float) width, (float) height);
    }

    public void drawInBounds(BaseImage image, float x, float y, float width, float height) {
        if (image == null) {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }

        // scaleImage may first shrink a Bitmap2 toward width × height, comparing those values with
        // the image's pixel size. The result is then stretched onto the rectangle's three corners
        // with alignment on.
        drawWarped(scaleImage(image, new SizeF2(width, height)),
                new PointF2[]{
                        new PointF2(x, y),
                        new PointF2(x + width, y),
                        new PointF2(x, y + height)},
                true);
    }

    /**
     * Draws the specified portion of the specified image at the specified destination points.
     */
    public void drawMappedWithEffects(BaseImage image, IntPoint[] destPoints, Rectangle2 srcRect, int srcUnit, Palette effects) {
        // Converts the integer points and the source rectangle to float.
        drawMappedWithEffects(image, PointF2.from(destPoints), RectangleF2.fromRectangle(srcRect), srcUnit, effects);
    }

    /**
     * Draws the specified portion of the specified image at the specified destination points.
     */
    public void drawMappedWithEffects(BaseImage image, PointF2[] destPoints, RectangleF2 srcRect, int srcUnit, Palette effects) {
        // useSrcRect is true and, through the six-argument overload, snapToPixels is false.
        drawMappedCore(image, destPoints, srcRect, srcUnit, effects, true);
    }

    private void drawMappedCore(BaseImage image, PointF2[] destPoints, RectangleF2 srcRect, int srcUnit, Palette effects, boolean useSrcRect) {
        // Snapping defaults to false, so callers of this overload get the shrink compensation path
        // in drawMappedRaw.
        drawMappedCore(image, destPoints, srcRect, srcUnit, effects, useSrcRect, false);
    }

    /**
     * Checks the arguments, applies unit and resolution conversion, runs palette effects on a
     * pixel copy, snaps corners to device pixels, and draws through drawMappedRaw. Each step
     * replaces the image or the source rectangle, so the order matters.
     */
    private void drawMappedCore(BaseImage image, PointF2[] destPoints, RectangleF2 srcRect, int srcUnit, Palette effects, boolean useSrcRect, boolean snapToPixels) {
        if (image == null) {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }

        if (destPoints == null) {
            throw new ArgumentNullException("Value of 'destPoints' cannot be null");
        }

        final int length = destPoints.length;
        if (length != 3 && length != 4) {
            throw new ArgumentException("Value of 'destPoints' is invalid");
        }

        if (length > 3) {
            // a mapping given by four points is not supported
            throw new NotImplementedException();
        }

        // Unit code 1 is rejected as a source unit. drawMappedRaw and drawRegion use the same
        // check.
        if (srcUnit == 1) {
            throw new ArgumentException("Invalid parameter", "srcUnit");
        }

        // Metafiles go to the target's renderElement with a filter that plays each record and
        // returns true, so no record is skipped. Effects, snapping and clipping below are not
        // applied to them.
        if (image instanceof Metafile) {
            final Metafile metafile = (Metafile) image;
            target.renderElement(metafile, destPoints, srcRect, srcUnit,
                    new Rasterizer.ContextFilterDelegate() {
                        @Override
                        public boolean invoke(Metafile context, MetafileRecord record,
                                              Rasterizer renderContext,
                                              RenderState imageContext) {
                            context.playRecord(record.getType(), record, renderContext);
                            return true;
                        }
                    });
            return;
        }

        // Converts the source rectangle from the caller's unit into unit code 2, which the
        // snapping and drawMappedRaw work in.
        RectangleF2 sourceRectangle = ColorMatrixHelper.convertUnits(srcUnit, 2, srcRect);

        // For a non-pixel source unit the converted rectangle is scaled by the image resolution
        // over the default resolution on each axis. If the image DpiX is twice the default, a
        // width of 50 becomes 100.
        if (!ColorMatrixHelper.isPixelUnit(srcUnit)) {
            Rectangle2D rect = AffineTransform.getScaleInstance(image.getDpiX() / ColorMatrixHelper.getDefaultDpiX(), image.getDpiY() / ColorMatrixHelper.getDefaultDpiY()).createTransformedShape(sourceRectangle.toAwtRectangle()).getBounds2D();
            sourceRectangle = new RectangleF2(rect);
        }

        if (effects != null) {
            // apply effects before applying transformations
            // use Bitmap to simplify operations on pixels
            if (!(image instanceof Bitmap2)) {
                image = new Bitmap2(image);
            }

            // The bounds are passed in a one-element array so that fitToBounds can replace them.
            // After tiling they become (0, 0, width, height) of the new image.
            if (effects.isModified()) {
                final RectangleF2[] bounds = new RectangleF2[]{sourceRectangle};
                image = fitToBounds((Bitmap2) image, destPoints, bounds, effects);
                sourceRectangle = bounds[0];
            }

            if (needsEffects(effects)) {
                // The handle starts as LongHandle(0L). applyEffects replaces it with a buffer
                // handle when an effect was requested or the pixels changed.
                final ValueHolder<LongHandle> handle = new ValueHolder<LongHandle>(new LongHandle(0L));
                applyEffects((Bitmap2) image, handle, effects);

                final LongHandle result = handle.value;
                // A null or default handle leaves the image as it is, so a palette with no pixel
                // effect costs no copy here.
                if (result != null && !result.isDefault()) {
                    // create new bitmap and use modified pixels
                    final Bitmap2 newImage = new Bitmap2(image.getWidth11(), image.getHeight7());
                    newImage.setResolution(image.getDpiX(), image.getDpiY());

                    final BitmapData2 newBits = newImage.lockRegion(new Rectangle2(0, 0, newImage.getWidth11(), newImage.getHeight7()), 3, 2498570, true);
                    newBits.setBuffer(result);

                    newImage.releaseRegion(newBits);
                    image = newImage;
                }
            }
        }

        // Read after unit conversion and effects, because fitToBounds may have replaced
        // sourceRectangle with the bounds of a tiled image.
        final float srcX = sourceRectangle.getX();
        final float srcY = sourceRectangle.getY();
        final float srcW = sourceRectangle.getWidth();
        final float srcH = sourceRectangle.getHeight();

        // apply scaling and other transforms from source image's bounds to target parallelogram/rectangle
        final Matrix2 src2DestMatrix = buildTransform(destPoints, sourceRectangle, false);

        // transform mapping the source rectangle onto the destination points
        final Matrix2 inverseMatrix = buildTransform(destPoints, sourceRectangle, true);

        // Same corner snapping as in drawWarped. The device transform is used for the destination
        // points and the source-to-destination mapping for the source corners, each on a copy so
        // that the matrices stay unchanged.
        final float[] snap00 = roundTripOffset(destPoints[0].getX(), destPoints[0].getY(), src2DestMatrix.copy());
        final float offsetX00 = snap00[0];
        final float offsetY00 = snap00[1];
        final float[] negOffset00 = roundTripOffset(srcX, srcY, inverseMatrix.copy());
        final float canvasShiftX = negOffset00[0];
        final float canvasShiftY = negOffset00[1];
        final float[] snap10 = roundTripOffset(destPoints[1].getX(), destPoints[1].getY(), src2DestMatrix.copy());
        final float offsetX10 = snap10[0];
        // Only the x part is kept: the shift of the source's upper-right corner moves the right
        // edge.
        final float[] snap20 = roundTripOffset(srcX + srcW, srcY, inverseMatrix.copy());
        final float offsetExtraRightX = snap20[0];
        final float[] snap20b = roundTripOffset(destPoints[2].getX(), destPoints[2].getY(), src2DestMatrix.copy());
        final float snap20_x = snap20b[0];
        final float snap20_y = snap20b[1];
        // Only the y part is kept: the shift of the source's lower-left corner moves the bottom
        // edge.
        final float[] negOffset20 = roundTripOffset(srcX, srcY + srcH, inverseMatrix.copy());
        final float offsetExtraBottomY = negOffset20[1];

        // The origin moves by the canvas shift, and the size is corrected so that the far edges
        // move by their own shifts. With srcX 0, srcW 100, canvasShiftX 0.4 and offsetExtraRightX
        // 0.6, x becomes 0.4 and the width 100.2, so the right edge is at 100.6.
        sourceRectangle = new RectangleF2(
                srcX + canvasShiftX,
                srcY + canvasShiftY,
                srcW - canvasShiftX + offsetExtraRightX,
                srcH - canvasShiftY + offsetExtraBottomY);

        // Each destination point moves by its own snapping shift. The upper-right point uses both
        // parts of snap10.
        destPoints = new PointF2[]{
                new PointF2(destPoints[0].getX() + offsetX00, destPoints[0].getY() + offsetY00),
                new PointF2(destPoints[1].getX() + offsetX10, destPoints[1].getY() + snap10[1]),
                new PointF2(destPoints[2].getX() + snap20_x, destPoints[2].getY() + snap20_y)};

        // useSrcRect becomes renderClipped's normalize flag and snapToPixels becomes its useScale
        // flag.
        final BaseImage compatibleImage = this.toCompatibleImage(image);
        drawMappedRaw(compatibleImage, destPoints, sourceRectangle, 2, useSrcRect, snapToPixels);
    }

    /**
     * Core drawing method for a source rectangle mapped onto three destination points.
     */
    void drawMappedRaw(BaseImage image, PointF2[] destPoints, RectangleF2 srcRect, int srcUnit, boolean useSrcRect, boolean useSrcRect2) {
        // Draws with no further snapping. useSrcRect asks renderClipped to normalize the transform
        // on simple renders, and useSrcRect2 set to true skips the scale computation and the
        // shrink compensation.
        if (image == null) {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }

        if (destPoints == null) {
            throw new ArgumentNullException("Value of 'destPoints' cannot be null");
        }

        final int length = destPoints.length;
        if (length != 3 && length != 4) {
            throw new ArgumentException("Value of 'destPoints' is invalid");
        }

        if (length > 3) {
            // a mapping given by four points is not supported
            throw new NotImplementedException();
        }

        // The same unit check as in drawMappedCore, for callers that come here directly.
        if (srcUnit == 1) {
            throw new ArgumentException("Invalid parameter", "srcUnit");
        }

        // render Metafile as-is
        if (image instanceof Metafile) {
            // Metafiles are played through the target with a filter that keeps every record. No
            // clip is built for them.
            final Metafile metafile = (Metafile) image;
            target.renderElement(metafile, destPoints, srcRect, srcUnit,
                    new Rasterizer.ContextFilterDelegate() {
                        @Override
                        public boolean invoke(Metafile context, MetafileRecord record,
                                              Rasterizer renderContext,
                                              RenderState imageContext) {
                            context.playRecord(record.getType(), record, renderContext);
                            return true;
                        }
                    });
            return;
        }

        // clip to the destination parallelogram
        final Area clipArea = buildClipArea(destPoints);

        // Maps the source rectangle onto the three points. If the points are collinear the matrix
        // is not invertible, and renderClipped replaces it with the identity.
        Matrix2 transform = new Matrix2(srcRect, destPoints);

        float[] scale = null;
        // Without pixel alignment, the shrink factors of the destination against the source are
        // computed. renderClipped uses them only when useSrcRect2 is false, so scale is never null
        // on that path.
        if (!useSrcRect2) {
            // The width and height are the side lengths from the first point, not axis-aligned
            // extents. For (0,0), (3,4), (0,10) they are 5 and 10.
            final RectangleF2 destRectangle = rectFromPoints(destPoints);
            scale = computeScale(destPoints, destRectangle.getWidth(), destRectangle.getHeight(), srcRect);
        }

        // The same boolean passes as useScale, so scale is read only when it was computed above.
        renderClipped(image, clipArea, transform, useSrcRect, useSrcRect2, scale);
    }

    /**
     * Draws with a caller-given matrix and no clip. useScale is true, so the null scale is never
     * read.
     */
    void drawWithTransform(BaseImage image, Matrix2 transform, boolean normalize) {
        if (image == null) {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }

        // No clip area, so the current Graphics2D clip is only rounded to whole pixels in
        // renderWithClip.
        renderClipped(image, null, transform, normalize, true, null);
    }

    private void renderClipped(BaseImage image, Area clipArea, Matrix2 transform, boolean normalize, boolean useScale, float[] scale) {
        // The transform and clip are saved first so that the finally block can put them back,
        // whatever happens while rendering.
        final AffineTransform previousTransform = target.getGraphics2D().getTransform();
        // The pixel transform is taken here and again below because AffineTransform.concatenate
        // changes its receiver in place.
        final AffineTransform defaultTransform = ColorMatrixHelper.getPixelTransform(target);
        final Shape previousClip = target.getGraphics2D().getClip();

        // reset current transform to get valid clip which is always in pixels
        target.getGraphics2D().setTransform(defaultTransform);

        // A degenerate mapping, for example from collinear destination points, is replaced by a
        // copy of the identity so that the later steps can use it.
        if (!transform.isInvertible()) {
            transform = Matrix2.IDENTITY.copy();
        }

        try {
            // Combines with the target matrix, then prefixes the pixel transform in the same way
            // as buildTransform, giving the full transform from image to device.
            transform.multiply(target.getMatrix(), 1);
            final AffineTransform flip = ColorMatrixHelper.getPixelTransform(target);
            flip.concatenate(transform.getTransform());
            transform = Matrix2.wrap(flip);

            // The half-pixel normalization runs only when the caller asks for it and the target
            // reports a simple render.
            if (normalize && target.isSimpleRender()) {
                transform = normalizeTransform(image, transform, true, true);
            }

            // The shrink compensation needs the scale that drawMappedRaw computed.
            // drawWithTransform always passes true here.
            if (!useScale) {
                image = applyScaleCompensation(image, scale, transform);
            }

            // update current clip rectangle in pixels
            if (clipArea != null) {
                // The clip is set while the pixel transform is active, so the parallelogram is
                // taken in device pixels.
                target.getGraphics2D().setClip(clipArea);
            }

            // The transform is restored before rendering. Graphics2D then reports the clip in this
            // restored user space, and renderWithClip rounds it there.
            target.getGraphics2D().setTransform(previousTransform);  // restore transform
            renderWithClip(image, transform);

        } finally {
            // Runs even when drawing throws, so the target's transform and clip are never left
            // changed.
            target.getGraphics2D().setTransform(previousTransform);
            target.getGraphics2D().setClip(previousClip);
        }
    }

    /**
     * Rounds the points of the area's outline to three decimals and then up to whole pixels.
     *
     * @param clipArea the area to round
     * @return the rounded area, or the given area if it is empty
     */
    public Area roundArea(Area clipArea) {
        // The path is built before the empty check, and an empty area is returned as the same
        // object.
        final GraphicsPath2 path = GraphicsPath2.fromShape(clipArea);
        if (clipArea.isEmpty()) {
            return clipArea;
        }

        PointF2[] points = path.getPoints();
        byte[] types = path.getPointTypes();

        final PointF2[] newPoints = new PointF2[points.length];

        for (int i = 0; i < points.length; i++) {
            final float px = points[i].getX();
            final float py = points[i].getY();

            // Rounding to three decimals first keeps float noise from rounding up a whole pixel.
            // 10.0004 becomes 10.0 and stays 10, while 10.3 becomes 11.
            float roundedX = Math.round(px * 1000) / 1000.0F;
            float roundedY = Math.round(py * 1000) / 1000.0F;

            // process each point as a ceil value
            float newX = (float) Math.ceil(roundedX);
            float newY = (float) Math.ceil(roundedY);
            newPoints[i] = new PointF2(newX, newY);
        }

        // The original segment types are kept with the moved points, so curve control points are
        // rounded up in the same way.
        PathIterator2 gp = new GraphicsPath2(newPoints, types).getNativePath();
        return new Area(gp);
    }

    private Matrix2 transformFor(PointF2[] destPoints, RectangleF2 srcRect) {
        // Builds the full source-to-destination mapping through the target and pixel transforms,
        // as used for the solid fill in fitToBounds.
        return buildTransform(destPoints, srcRect, true);
    }

    /**
     * With invert set to true the result maps the source rectangle onto the points; with false the
     * points are ignored and only the target's page-to-device transform is returned. Both are
     * prefixed by the pixel transform.
     */
    private Matrix2 buildTransform(PointF2[] destPoints, RectangleF2 srcRect, boolean invert) {
        // either the mapping from the source rectangle to the destination points or the identity
        Matrix2 result = invert
                ? new Matrix2(srcRect, destPoints)
                : Matrix2.IDENTITY.copy();

        if (!result.isInvertible()) {
            // fallback to unit transformation in case points are collinear
            result = Matrix2.IDENTITY.copy();
        }

        // The mapping (or identity) is combined with the target's matrix before the pixel
        // transform is added.
        result.multiply(target.getMatrix(), 1);

        AffineTransform defaultTransform = ColorMatrixHelper.getPixelTransform(target);
        // concatenate changes defaultTransform in place so that points go through result first and
        // then through the pixel transform. A fresh pixel transform is needed on each call.
        defaultTransform.concatenate(result.getTransform());

        return Matrix2.wrap(defaultTransform);
    }

    private RectangleF2 rectFromPoints(PointF2[] destPoints) {
        // Only the first point and the two side lengths are used. The rectangle feeds computeScale
        // and is not a bounding box.
        final RectangleF2 destRectangle = new RectangleF2();
        destRectangle.setX(destPoints[0].getX());
        destRectangle.setY(destPoints[0].getY());
        destRectangle.setWidth(GeometryUtils.distance(destPoints[1], destPoints[0]));
        destRectangle.setHeight(GeometryUtils.distance(destPoints[2], destPoints[0]));
        return destRectangle;
    }

    private BaseImage applyScaleCompensation(BaseImage image, float[] scale, Matrix2 transform) {
        // when the bitmap is drawn smaller than its source, scale it down first for some interpolation modes
        if (scale[0] < 1.0f || scale[1] < 1.0f) {
            // Only a Bitmap2 drawn smaller on some axis is replaced, and only under interpolation
            // modes 2, 7 or 6. The scale passed is the matrix's own scale part, without shear.
            if ((image instanceof Bitmap2) && (target.getInterpolationMode() == 2 || target.getInterpolationMode() == 7 || target.getInterpolationMode() == 6)) {
                image = ImageGraphics.toBaseImage((Bitmap2) image, (float) transform.getTransform().getScaleX(), (float) transform.getTransform().getScaleY());
            }
        }

        return image;
    }

    private static Bitmap2 resizeImage(BaseImage image, int width, int height) {
        // Smooth scaling through the AWT image to the requested size.
        Image scaledImage = image.getCurrentFrame().getImage().getScaledInstance(width, height, Image.SCALE_SMOOTH);

        // The scaled copy is drawn stretched back to the original width and height. The returned
        // bitmap keeps the source dimensions but has the detail of the smaller size.
        Bitmap2 newBitmap = new Bitmap2(image.getWidth11(), image.getHeight7(), 2498570);
        Graphics2D g2d = newBitmap.getSupportedFormats().createGraphics();
        g2d.drawImage(scaledImage, 0, 0, image.getWidth11(), image.getHeight7(), null);
        g2d.dispose();

        double sx = width / (double) image.getWidth11();
        double sy = height / (double) image.getHeight7();

        // An extra smoothing pass runs only for read-only pixel formats and only when shrinking on
        // some axis.
        if (BaseImage.isReadOnly(image.getPixelFormat())) {
            if (sx < 1.0 || sy < 1.0) {
                newBitmap = ColorMatrixHelper.smooth(newBitmap);
            }
        }

        return newBitmap;
    }

    /**
     * Returns the horizontal and vertical shrink factors, with 1 meaning same size. The vertical
     * factor uses the parallelogram's height over its first side, so shear does not inflate it.
     */
    private float[] computeScale(PointF2[] destPoints, float destWidth, float destHeight, RectangleF2 srcRect) {
        float[] scale = new float[]{1.0f, 1.0f};
        // height of the destination parallelogram over its first side, from Heron's formula
        final float destWidth2 = GeometryUtils.distance(destPoints[1], destPoints[2]);
        // For (0,0), (4,0), (0,3) the sides are 4, 3 and 5, s = 6, the area is the square root of
        // 6·2·3·1 = 6, and the altitude is 6 · 2 / 4 = 3.
        float semiperim = (destWidth + destHeight + destWidth2) / 2;
        float altitude = (float) Math.pow(semiperim * (semiperim - destWidth)
                * (semiperim - destHeight) * (semiperim - destWidth2), 0.5) * 2.0f
                / destWidth;
        // apply the scale factors independently
        scale[0] = destWidth / srcRect.getWidth();
        // With the sides above and an 8 × 6 source, both factors are 0.5, which makes
        // applyScaleCompensation shrink the bitmap for interpolation modes 2, 7 or 6.
        scale[1] = altitude / srcRect.getHeight();

        return scale;
    }

    /**
     * Builds the destination parallelogram in pixels, intersected with the current clip.
     *
     * @param destPoints the destination points
     * @return the clip area
     */
    private Area buildClipArea(PointF2[] destPoints) {
        // The Graphics2D transform is switched to the pixel transform so that getClip reports the
        // clip in pixels, and it is set back before returning.
        final AffineTransform oldTransform = target.getGraphics2D().getTransform();
        // the clip is read in pixels
        target.getGraphics2D().setTransform(ColorMatrixHelper.getPixelTransform(target));

        final Shape clip = target.getGraphics2D().getClip();

        final GraphicsPath2 shape = buildPath(destPoints);
        // The parallelogram is moved into the target's space by the target matrix.
        Area resultArea = new Area(shape.getPath()).createTransformedArea(target.getMatrix().getTransform());

        // The old transform is applied and the area is intersected with the current clip only when
        // a clip exists. Without one, only the target matrix is applied.
        if (clip != null) {
            resultArea = resultArea.createTransformedArea(oldTransform);
            resultArea.intersect(new Area(clip));
        }

        target.getGraphics2D().setTransform(oldTransform);
        return resultArea;
    }

    /**
     * The first three points give one corner and two edges. The fourth corner closes the
     * parallelogram, so the outline is well defined for any three non-collinear points.
     */
    private GraphicsPath2 buildPath(PointF2[] destPoints) {
        // fourth corner of the parallelogram
        final PointF2 p3 = new PointF2(
                destPoints[1].getX() + destPoints[2].getX() - destPoints[0].getX(),
                destPoints[1].getY() + destPoints[2].getY() - destPoints[0].getY());

        final GraphicsPath2 shape = new GraphicsPath2();
        // The corners are listed around the outline (p0, p1, p3, p2), so the edges never cross.
        // For (0,0), (4,0), (0,3) the fourth corner is (4,3).
        shape.addLines(new PointF2[]{destPoints[0], destPoints[1], p3, destPoints[2]});
        shape.closeIfNonEmpty();
        return shape;
    }

    private void renderWithClip(BaseImage image, Matrix2 matrix) {
        // Reads the clip in the user space of the transform restored by renderClipped, and rounds
        // its outline up to whole pixels before drawing.
        Shape clip = target.getGraphics2D().getClip();
        if (clip != null) {
            // snap the clip outline to whole pixels
            clip = roundArea(new Area(clip));
        }
        target.getGraphics2D().setClip(clip);

        if (image instanceof Metafile) {
            ((Metafile) image).playRecordsTransformed(this.target, matrix.getTransform());
        } else {
            // A NaN determinant means the matrix holds NaN values, so a new default Matrix2 is
            // used in its place.
            if (Double.isNaN(matrix.getTransform().getDeterminant())) {
                matrix = new Matrix2();
            }

            // When the target's pixel format has alpha, the first frame is drawn through
            // Graphics2D with the matrix. Otherwise the image is first resampled with
            // AffineTransformOp.
            if (BaseImage.hasAlphaMask(target.image.getPixelFormat())) {
                target.getGraphics2D().drawImage(image.getFrames().get(0).getImage(), matrix.getTransform(), null);
            } else {
                // Type 3 is AffineTransformOp.TYPE_BICUBIC. This branch casts the image to
                // Bitmap2, so it needs a Bitmap2.
                final AffineTransformOp handler = new AffineTransformOp(matrix.getTransform(), 3);
                final BufferedImage img = handler.filter(((Bitmap2) image).getSupportedFormats(), null);
                // The resampled image already carries the matrix, so it is drawn at the origin
                // with only the current Graphics2D transform.
                target.getGraphics2D().drawImage(img, null, 0, 0);
            }
        }
    }

    private static PointF2[] pointsFromRect(RectangleF2 srcRect2) {
        return new PointF2[]{
                new PointF2(srcRect2.getX(), srcRect2.getY()),
                new PointF2(srcRect2.getX() + srcRect2.getWidth(), srcRect2.getY()),
                new PointF2(srcRect2.getX(), srcRect2.getY() + srcRect2.getHeight())};
    }

    private boolean needsEffects(Palette palette) {
        // Decides whether applyEffects would touch pixels, using the same slot rules. Slot 1 holds
        // the image settings and slot 0 is the fallback for color map, gamma, color key and
        // matrix.
        if (palette == null) {
            return false;
        }

        // Without slot 1 there are no image settings, so no effect is applied, even when slot 0
        // has some.
        final Palette.Entry image = palette.getSlot(1);
        if (image == null) {
            return false;
        }

        final Palette.Entry pen = palette.getSlot(0);
        // Each setting is taken from slot 1 when set there, otherwise from slot 0. Threshold and
        // CMYK output are read only from slot 1.
        final Palette.Entry frames = image.frames != null && image.frames.length > 0 ? image : pen;
        final Palette.Entry opacity = image.opacity != 0 ? image : pen;
        final Palette.Entry slot_1_or_2 = !image.high.isEmpty() && !image.low.isEmpty() ? image : pen;
        final Palette.Entry brush = image.brushRef != null ? image : pen;

        if ((frames.frames != null && frames.frames.length > 0)
                || opacity.opacity != 0
                || (image.scaleSet)
                || (image.borderSet)
                || (!image.high.isEmpty() && !image.low.isEmpty())
                || brush.brushRef != null) {
            return true;
        }

        if (!slot_1_or_2.low.isEmpty() && !slot_1_or_2.high.isEmpty()) {
            return true;
        }

        if (brush.brushRef != null) {
            return true;
        }

        return false;
    }

    /**
     * Applies the palette's effects to a copy of the image's pixels.
     *
     * @param image    a bitmap image which should be modified
     * @param pixels   receives the pixel buffer
     * @param palette  the effects to apply
     */
    private void applyEffects(Bitmap2 image, ValueHolder<LongHandle> pixels, Palette palette) {
        // Steps run in a fixed order: color map, gamma, threshold, CMYK channel, color key, color
        // matrix. Each works on the result of the earlier steps in one BGRA byte buffer.
        BitmapData2 bitmapData = null;
        Color2.getEmpty();
        // Null input leaves the handle as it was, and drawMappedCore then keeps the image.
        if (image == null || pixels == null || palette == null) {
            return;
        }

        final Palette.Entry inputImageAttrs = palette.getSlot(1);
        if (inputImageAttrs == null) {
            return;
        }
        // The same slot fallback as in needsEffects, so both methods agree on which settings
        // apply.
        final Palette.Entry penEntry = palette.getSlot(0);
        final Palette.Entry frames = inputImageAttrs.frames != null && inputImageAttrs.frames.length > 0 ? inputImageAttrs : penEntry;
        final Palette.Entry opacity = inputImageAttrs.opacity != 0 ? inputImageAttrs : penEntry;
        final Palette.Entry slot_1_or_2 = !inputImageAttrs.high.isEmpty() && !inputImageAttrs.low.isEmpty() ? inputImageAttrs : penEntry;
        final Palette.Entry brush = inputImageAttrs.brushRef != null ? inputImageAttrs : penEntry;

        // check if bitmap related requests are provided
        if ((frames.frames != null && frames.frames.length > 0)
              || opacity.opacity != 0
              || (inputImageAttrs.scaleSet)
              || (inputImageAttrs.borderSet)
              || (!inputImageAttrs.high.isEmpty() && !inputImageAttrs.low.isEmpty())
              || brush.brushRef != null) {
            final Rectangle2 rectangle = new Rectangle2(0, 0, image.getWidth11(), image.getHeight7());
            // Locks the whole image with the mode and format codes that drawMappedCore later uses
            // to write the result back.
            final BitmapData2 sourceData = image.lockRegion(rectangle, 3, 2498570);

            // hand out the original pixels
            pixels.value = sourceData.getBuffer();

            // the effects work on a copy of the pixels
            Bitmap2 cache = new Bitmap2(BaseImage.fromAwtImage(image.getCurrentFrame().getImage(), image.getRawFormat(), image.getPixelFormat()));
            // The copy is locked with the same codes, so both buffers share one layout for copyTo.
            bitmapData = cache.lockRegion(rectangle, 3, 2498570);

            sourceData.copyTo(bitmapData);
            cache.releaseRegion(bitmapData);
            // Both regions are released before the loops, and the copy's buffer is still read and
            // written afterwards through bitmapData.
            image.releaseRegion(sourceData);
        }

        // start processing pixels
        boolean pixelsModified = false;
        // Four bytes per pixel in blue, green, red, alpha order. Rows start stride bytes apart,
        // and the loops below step by stride.
        byte[] imageBuffer = bitmapData != null ? (byte[]) bitmapData.getBuffer().getValue().get() : null;

        // replace colors given by the color map
        if (frames.frames != null) {
            int currentStart;
            int baseStart = 0;
            int[] pixelChannels = new int[4];
            for (int i = 0, lastYIndex = bitmapData.getHeight(); i < lastYIndex; i++) {
                currentStart = baseStart;
                for (int j = 0, maxXIndex = bitmapData.getWidth(); j < maxXIndex; j++) {
                    // The channels are captured once per pixel, so each map entry is compared with
                    // the original color. When two entries share a source color, the later target
                    // wins.
                    pixelChannels[0] = imageBuffer[currentStart];
                    pixelChannels[1] = imageBuffer[currentStart + 1];
                    pixelChannels[2] = imageBuffer[currentStart + 2];
                    pixelChannels[3] = imageBuffer[currentStart + 3];

                    for (int k = 0; k < frames.frames.length; k++) {
                        final Color2 c1a = frames.frames[k].getSource();
                        Color2 c2 = frames.frames[k].getTarget();
                        // A match needs all four channels to be equal, alpha included. A color
                        // that differs only in alpha is not replaced.
                        if ((pixelChannels[0] & 0xFF) == (c1a.getBlue() & 0xFF) && (pixelChannels[1] & 0xFF) == (c1a.getGreen() & 0xFF) && (pixelChannels[2] & 0xFF) == (c1a.getRed() & 0xFF) && (pixelChannels[3] & 0xFF) == (c1a.getAlpha() & 0xFF)) {
                            imageBuffer[currentStart] = c2.getB();
                            imageBuffer[currentStart + 1] = c2.getG();
                            imageBuffer[currentStart + 2] = c2.getR();
                            imageBuffer[currentStart + 3] = c2.getA();
                            pixelsModified = true;
                        }
                    }

                    currentStart += 4;
                }

                baseStart += bitmapData.getStride();
            }
        }

        // apply the gamma value to every channel
        if (opacity != null && opacity.opacity > 0 && opacity.opacity != 1) {
            int currentStart;
            // The opacity value is used as the gamma for each channel, alpha included. Values of 0
            // or below and exactly 1 skip this step.
            double gamma = opacity.opacity;

            pixelsModified = true;

            int baseStart = 0;
            for (int i = 0, lastYIndex = bitmapData.getHeight(); i < lastYIndex; i++) {
                currentStart = baseStart;
                for (int j = 0, maxXIndex = bitmapData.getWidth(); j < maxXIndex; j++) {
                    imageBuffer[currentStart] = (byte) ColorMatrixHelper.applyGammaChannel(imageBuffer[currentStart], gamma);
                    imageBuffer[currentStart + 1] = (byte) ColorMatrixHelper.applyGammaChannel(imageBuffer[currentStart + 1], gamma);
                    imageBuffer[currentStart + 2] = (byte) ColorMatrixHelper.applyGammaChannel(imageBuffer[currentStart + 2], gamma);
                    imageBuffer[currentStart + 3] = (byte) ColorMatrixHelper.applyGammaChannel(imageBuffer[currentStart + 3], gamma);

                    currentStart += 4;
                }

                baseStart += bitmapData.getStride();
            }
        }

        // threshold: color channels above the limit become 0xFF, the others 0x00
        if (inputImageAttrs.scaleSet) {
            // The cut-off is the fractional part of scale times 255. Scale 0.5 gives 127.5, so 128
            // becomes 255 and 127 becomes 0, and -0.25 wraps to 0.75, giving 191.25.
            float delta = inputImageAttrs.scale - (int) inputImageAttrs.scale;
            if (delta < 0) {
                delta = 1 + delta;
            }

            delta = 255 * delta;

            // A whole positive scale gives a cut-off of 255. No channel can exceed it, so blue,
            // green and red all become 0, while alpha is never changed here.
            if (delta == 0 && inputImageAttrs.scale > 0) {
                delta = 255;
            }

            pixelsModified = true;

            int currentStart;
            int baseStart = 0;
            for (int i = 0, lastYIndex = bitmapData.getHeight(); i < lastYIndex; i++) {
                currentStart = baseStart;
                for (int j = 0, maxXIndex = bitmapData.getWidth(); j < maxXIndex; j++) {
                    imageBuffer[currentStart] = (byte) ((imageBuffer[currentStart] & 0xFF) > delta ? 255 : 0);
                    imageBuffer[currentStart + 1] = (byte) ((imageBuffer[currentStart + 1] & 0xFF) > delta ? 255 : 0);
                    imageBuffer[currentStart + 2] = (byte) ((imageBuffer[currentStart + 2] & 0xFF) > delta ? 255 : 0);

                    currentStart += 4;
                }

                baseStart += bitmapData.getStride();
            }
        }

        // replace each pixel by the inverted value of one CMYK channel
        if (inputImageAttrs.borderSet) {
            pixelsModified = true;

            // Colors are converted from the system profile into the destination profile from
            // label, or the built-in profile when label is null.
            Stream sourceProfile = ColorProfiles.loadSystemProfile().getStream();

            Stream destinationProfile;
            if (inputImageAttrs.label != null) {
                final File f = new File(inputImageAttrs.label);
                // A label that is not an existing absolute file path stops the whole draw with
                // NotImplementedException before any pixel is written.
                if (!f.isFile() || !f.isAbsolute() || !f.exists()) {
                    throw new NotImplementedException("File path is not exist or is not absolute. Color-profile's filepath must be absolute.");
                }
                destinationProfile = new FileStream(inputImageAttrs.label, 3);
            } else {
                destinationProfile = ColorProfiles.loadRswopProfile().getStream();
            }

            ColorTransform2 ctCmyk = new ColorTransform2(sourceProfile, destinationProfile);

            int baseStart2 = 0;
            final int height = bitmapData.getHeight();
            final int width = bitmapData.getWidth();
            for (int i2 = 0; i2 < height; i2++) {
                int currentStart2 = baseStart2;
                for (int j2 = 0; j2 < width; j2++) {

                    // Arguments are alpha, red, green, blue, read from the BGRA buffer at offsets
                    // 3, 2, 1 and 0.
                    CmykColor c = ColorConverter2.argbToCmykWithProfile(
                            imageBuffer[currentStart2 + 3] & 0xFF,
                            imageBuffer[currentStart2 + 2] & 0xFF,
                            imageBuffer[currentStart2 + 1] & 0xFF,
                            imageBuffer[currentStart2] & 0xFF, ctCmyk);

                    float originalChannelValue = 0;
                    // borderStyle values 0 to 3 pick cyan, magenta, yellow or black. Other values
                    // keep 0 and turn the pixel white.
                    if (inputImageAttrs.borderStyle == 0) {
                        // cyan
                        originalChannelValue = (float) (c.getCyan() & 0xFF) / 255;
                    } else if (inputImageAttrs.borderStyle == 1) {
                        // magenta
                        originalChannelValue = (float) (c.getMagenta() & 0xFF) / 255;
                    } else if (inputImageAttrs.borderStyle == 2) {
                        // yellow
                        originalChannelValue = (float) (c.getYellow() & 0xFF) / 255;
                    } else if (inputImageAttrs.borderStyle == 3) {
                        originalChannelValue = (float) (c.getBlack() & 0xFF) / 255;
                    }

                    // Inverts the channel into a gray level. A cyan value of 64 gives 64/255 ≈
                    // 0.251, and (1 − 0.251) · 255 truncates to 191, so full ink gives black.
                    byte componentOutputValue = (byte) ((1 - originalChannelValue) * 255);

                    imageBuffer[currentStart2] = componentOutputValue;
                    imageBuffer[currentStart2 + 1] = componentOutputValue;
                    imageBuffer[currentStart2 + 2] = componentOutputValue;
                    currentStart2 += 4;
                }

                baseStart2 += bitmapData.getStride();
            }
        }

        final int[] data = new int[4];

        // make pixels inside the color key range transparent
        if (!slot_1_or_2.low.isEmpty() && !slot_1_or_2.high.isEmpty()) {
            // The key range is inclusive on blue, green and red, and alpha is not compared. A
            // pixel inside all three ranges gets alpha 0 and keeps its color bytes.
            final int lowBlue = slot_1_or_2.low.getBlue() & 0xFF;
            final int highBlue = slot_1_or_2.high.getBlue() & 0xFF;
            final int lowGreen = slot_1_or_2.low.getGreen() & 0xFF;
            final int highGreen = slot_1_or_2.high.getGreen() & 0xFF;
            final int lowRed = slot_1_or_2.low.getRed() & 0xFF;
            final int highRed = slot_1_or_2.high.getRed() & 0xFF;

            pixelsModified = true;

            final int height = bitmapData.getHeight();
            final int width = bitmapData.getWidth();
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are read through bitmapData, but the alpha write below addresses the
                    // buffer as width × 4 bytes per row, not by stride.
                    bitmapData.readPixels(x, y, data);

                    // set pixel to transparent if pixel matches color range
                    final int blu = data[0] & 0xFF;
                    final int green = data[1] & 0xFF;
                    final int red = data[2] & 0xFF;

                    if ((blu >= lowBlue && blu <= highBlue)
                            && (green >= lowGreen && green <= highGreen)
                            && (red >= lowRed && red <= highRed)) {
                        imageBuffer[(y * width + x) * 4 + 3] = 0;
                    }
                }
            }
        }

        // apply the color matrix as final step
        if (brush.brushRef != null) {
            int currentStart;
            int baseStart = 0;

            pixelsModified = true;

            // 0: all pixels use brushRef; otherwise gray pixels are skipped (1) or use penRef
            final int brushType = brush.brushIndex;

            for (int height = bitmapData.getHeight(), i3 = 0; i3 < height; i3++) {
                currentStart = baseStart;
                for (int j3 = 0, width2 = bitmapData.getWidth(); j3 < width2; j3++) {
                    ColorMatrix2 appliedColorMatrix;

                    final int blubit2 = imageBuffer[currentStart] & 0xFF;
                    final int greenbit2 = imageBuffer[currentStart + 1] & 0xFF;
                    final int redbit2 = imageBuffer[currentStart + 2] & 0xFF;
                    final int alphabit2 = imageBuffer[currentStart + 3] & 0xFF;

                    // A pixel counts as gray when its blue, green and red bytes are equal. Pixels
                    // that are not gray always use brushRef.
                    if ((brushType == 0 || (blubit2 != greenbit2 || blubit2 != redbit2))) {
                        appliedColorMatrix = brush.brushRef;
                    } else if (brushType == 1) {
                        currentStart += 4;
                        continue;
                    } else {
                        appliedColorMatrix = brush.penRef;
                    }


                    // The new alpha is computed first as a row vector times the matrix's last
                    // column, with the offset row scaled by 255. Truncation to int means 0.9
                    // becomes 0.
                    int shiftedAlpha = (int) (redbit2 * appliedColorMatrix.getM03() + greenbit2 * appliedColorMatrix.getM13() + blubit2 * appliedColorMatrix.getM23() + alphabit2 * appliedColorMatrix.getM33() + 255 * appliedColorMatrix.getM43());
                    // An alpha that truncates to exactly 0 clears all four bytes and skips the
                    // color math. A negative alpha is only clamped to 0 below and keeps its
                    // colors.
                    if (shiftedAlpha == 0) {
                        imageBuffer[currentStart] = 0;
                        imageBuffer[currentStart + 1] = 0;
                        imageBuffer[currentStart + 2] = 0;
                        imageBuffer[currentStart + 3] = 0;

                        currentStart += 4;
                        continue;
                    }

                    // Each output channel is red, green, blue and alpha times a matrix column plus
                    // 255 times the offset row. With an identity matrix and M40 = 0.1, red gains
                    // 25.5, truncated to 25.
                    int shiftedRed = (int) (redbit2 * appliedColorMatrix.getM00() + greenbit2 * appliedColorMatrix.getM10() + blubit2 * appliedColorMatrix.getM20() + alphabit2 * appliedColorMatrix.getM30() + 255 * appliedColorMatrix.getM40());
                    int shiftedGreen = (int) (redbit2 * appliedColorMatrix.getM01() + greenbit2 * appliedColorMatrix.getM11() + blubit2 * appliedColorMatrix.getM21() + alphabit2 * appliedColorMatrix.getM31() + 255 * appliedColorMatrix.getM41());
                    int shiftedBlue = (int) (redbit2 * appliedColorMatrix.getM02() + greenbit2 * appliedColorMatrix.getM12() + blubit2 * appliedColorMatrix.getM22() + alphabit2 * appliedColorMatrix.getM32() + 255 * appliedColorMatrix.getM42());

                    // Values are clamped to 0..255 after truncation so that the byte casts below
                    // do not wrap around.
                    shiftedRed = shiftedRed > 255 ? 255 : shiftedRed;
                    shiftedGreen = shiftedGreen > 255 ? 255 : shiftedGreen;
                    shiftedBlue = shiftedBlue > 255 ? 255 : shiftedBlue;
                    shiftedAlpha = shiftedAlpha > 255 ? 255 : shiftedAlpha;

                    shiftedRed = shiftedRed < 0 ? 0 : shiftedRed;
                    shiftedGreen = shiftedGreen < 0 ? 0 : shiftedGreen;
                    shiftedBlue = shiftedBlue < 0 ? 0 : shiftedBlue;
                    shiftedAlpha = shiftedAlpha < 0 ? 0 : shiftedAlpha;

                    // Written back in the buffer's blue, green, red, alpha order.
                    imageBuffer[currentStart] = (byte) shiftedBlue;
                    imageBuffer[currentStart + 1] = (byte) shiftedGreen;
                    imageBuffer[currentStart + 2] = (byte) shiftedRed;
                    imageBuffer[currentStart + 3] = (byte) shiftedAlpha;

                    currentStart += 4;
                }

                baseStart += bitmapData.getStride();
            }
        }

        // set new pixel memory buffer
        if (pixelsModified) {
            // The handle is replaced with the copy's buffer only when some step ran. Otherwise it
            // keeps the value set before the loops.
            pixels.value = new LongHandle(FutureWrapper.wrap(imageBuffer));
        }
    }

    /**
     * Handles source bounds that reach past the image: tiles the image with the palette's wrap mode
     * or fills the uncovered part with the palette's color.
     *
     * @param image the image to be fitted to bounds
     * @param matrix the destination points
     * @param bounds the source bounds; replaced when the image is tiled
     * @param transform the effects
     * @return the resulting image
     */
    private Bitmap2 fitToBounds(Bitmap2 image, PointF2[] matrix, RectangleF2[] bounds, Palette transform) {
        // Acts only when the source bounds reach past the image's right or bottom edge. slotCount
        // 4 selects the solid fill, and any other value tiles the image with slotCount as the
        // pattern mode.
        if (transform == null) {
            return image;
        }

        final RectangleF2 sourceBounds = bounds[0];
        final Rectangle2D boundsRect = sourceBounds.toAwtRectangle().getBounds2D();
        if (boundsRect.getX() + boundsRect.getWidth() > image.getWidth11()
                || boundsRect.getY() + boundsRect.getHeight() > image.getHeight7()) {
            if (transform.slotCount != 4) {
                // An x inside the image is kept; one past the width becomes width % x, which for
                // width 100 and x 150 is 100. The same rule holds for y.
                float x1 = sourceBounds.getX() > image.getWidth11() ? image.getWidth11() % sourceBounds.getX()
                        : sourceBounds.getX();
                float y1 = sourceBounds.getY() > image.getHeight7() ? image.getHeight7() % sourceBounds.getY()
                        : sourceBounds.getY();
                // Despite its name this holds the rows from y1 to the bottom, so the pattern tile
                // starts at row y1.
                float width = image.getHeight7() - y1;
                final RectangleF2 srcRect = new RectangleF2(0, y1, image.getWidth11(), width);
                PatternBrush pattern = new PatternBrush(image, transform.slotCount, srcRect);
                // The canvas is x1 wider than the bounds, so cropping from x1 leaves exactly the
                // bounds' width of tiled pixels.
                float nwidth = x1 + bounds[0].getWidth();
                float nheight = bounds[0].getHeight();

                final Bitmap2 dest = new Bitmap2(Math.round(nwidth), Math.round(nheight));
                final Rasterizer context = Rasterizer.createContext(dest);
                context.fillRectangleWithBrush(pattern, 0, 0, nwidth, nheight);
                image = dest.crop(new Rectangle2(Math.round(x1), 0, Math.round(bounds[0].getWidth()),
                        Math.round(bounds[0].getHeight())));
                // The crop is the new image and its full extent is the new source rectangle, which
                // drawMappedCore picks up through the array.
                bounds[0] = new RectangleF2(0, 0, image.getWidth11(), image.getHeight7());
            } else if (transform.baseColor != null) {
                // The fill uses the full source-to-destination mapping, so the region lands where
                // that part of the source would be drawn.
                Matrix2 t = transformFor(matrix, sourceBounds);
                Region2 drawRegion = new Region2(sourceBounds.copy());
                drawRegion.intersect(RectangleF2.fromRectangle(new Rectangle2(0, 0, image.getWidth11(), image.getHeight7())));
                drawRegion.transform(t);
                // The fill goes straight onto the target before the image is drawn, and the image
                // itself is returned unchanged.
                target.fillRegion(new SolidBrush2(transform.baseColor), drawRegion);
            }
        }

        return image;
    }

    /**
     * Redraws the image onto a bitmap one pixel larger, unless it is a metafile or
     * the interpolation setting needs no copy.
     */
    private BaseImage toCompatibleImage(BaseImage image) {

        // Metafiles are returned as they are, because they are played as records, not copied as
        // pixels.
        if (image instanceof Metafile) {
            return image;
        }

        // Interpolation settings 2, 7 and 6 draw the original image without a copy.
        if (target.interpolationSetting.intValue() == 2
                || target.interpolationSetting.intValue() == 7
                || target.interpolationSetting.intValue() == 6) {
            return image;
        }

        // The copy is one pixel wider and taller. The image is drawn at the origin with an
        // identity transform, so the extra right column and bottom row hold no image pixels.
        final Bitmap2 newBitmap = new Bitmap2(image.getWidth11() + 1, image.getHeight7() + 1);
        final Rasterizer renderContext = Rasterizer.createContext(newBitmap);
        renderContext.getGraphics2D().drawImage(image.getCurrentFrame().getImage(), new AffineTransform(), null);
        renderContext.dispose();

        return newBitmap;
    }

    /**
     * Scales the image down towards the given size when the rendering settings call for it.
     *
     * @param image The image to resize.
     * @param size the target size
     * @return The resized image.
     */
    private BaseImage scaleImage(BaseImage image, SizeF2 size) {
        // Reads the size from the current frame's AWT image, not from the BaseImage getters used
        // elsewhere.
        int imageWidth = image.getCurrentFrame().getImage().getWidth(null);
        int imageHeight = image.getCurrentFrame().getImage().getHeight(null);

        double scaleFactorWidth = (double) size.getWidth() / imageWidth;
        double scaleFactorHeight = (double) size.getHeight() / imageHeight;

        // A result of -1 is treated as a factor below 1, which means the image is shrunk on that
        // axis.
        int intScaleFactorWidth = ColorMatrixHelper.compareValues(scaleFactorWidth, 1.0);
        int intScaleFactorHeight = ColorMatrixHelper.compareValues(scaleFactorHeight, 1.0);

        // A missing interpolation hint counts as enabled, because only nearest neighbor turns it
        // off.
        boolean interpolationEnabled = (target.getGraphics2D().getRenderingHints().get(RenderingHints.KEY_INTERPOLATION) != RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);

        double[] sourceImageScale = new double[]{
                Math.abs(scaleFactorWidth), Math.abs(scaleFactorHeight)
        };

        // True only when the image is a Bitmap2 shrunk on at least one axis, and neither the
        // interpolation-1 low-quality combination nor the combined quality conditions below apply.
        boolean scaleRequired = !(target.interpolationSetting.intValue() == 1
                && target.getSmoothingMode() == 3
                && target.getAlphaQuality() == 0
                || !(image instanceof Bitmap2)
                || intScaleFactorWidth != -1 && intScaleFactorHeight != -1
                || (!interpolationEnabled
                        || target.getSmoothingMode() == 3
                        || target.getSmoothingMode() == -1
                        || target.getAlphaQuality() == -1)
                        && (!interpolationEnabled
                        || target.getAlphaQuality() == 0
                        || target.getAlphaQuality() == -1)
                        && (target.getInterpolationMode() != 3
                        || target.getSmoothingMode() != 3
                        || target.getAlphaQuality() != 0));

        // Interpolation setting 3 with renderer quality 3 or 0 and alpha quality 0 returns the
        // image without resizing, whatever scaleRequired says.
        if (target.interpolationSetting.intValue() == 3
                && (target.getRendererQuality() == 3
                || target.getRendererQuality() == 0)
                && target.getAlphaQuality() == 0) {
            return image;
        }

        // Besides scaleRequired, a shrunk Bitmap2 is also resized under interpolation modes 2, 7
        // or 6, but never under mode 5.
        if (scaleRequired
                || (intScaleFactorWidth == -1 || intScaleFactorHeight == -1)
                && (image instanceof Bitmap2)
                && (sourceImageScale[0] < 1.00d
                || sourceImageScale[1] < 1.00d)
                && (target.getInterpolationMode() != 5)
                && (target.getInterpolationMode() == 2
                || target.getInterpolationMode() == 7
                || target.getInterpolationMode() == 6)) {
            // Sizes are truncated toward zero. A 200 × 100 image drawn at 50 × 150 gives factors
            // 0.25 and 1.5, so it is resized to 50 × 100.
            int resizeWidth = (int) (imageWidth * sourceImageScale[0]);
            int resizeHeight = (int) (imageHeight * sourceImageScale[1]);

            // A shrink that truncates to zero pixels on some axis skips resizing, so the original
            // image is drawn.
            if (resizeWidth > 0 && resizeHeight > 0) {
                // only the shrinking direction is resized
                image = resizeImage(image,
                        sourceImageScale[0] < 1.00d
                                ? resizeWidth
                                : imageWidth,
                        sourceImageScale[1] < 1.00d
                                ? resizeHeight
                                : imageHeight);
            }
        }

        return image;
    }

    /**
     * Converts two page-space distances into the image's source units. The result is used to shift
     * the source rectangle by the same amount that the destination corners were snapped.
     */
    private float[] scaleForImage(float dist, float dist2, BaseImage image) {

        float[] sizeInPixels = new float[2];

        // Page unit to unit code 2 at the target's resolution, with the default resolution as the
        // other reference.
        sizeInPixels[0] = (float) ColorMatrixHelper.convertUnits(
                target.getPageUnit(), 2, dist,
                target.getHorizontalResolution(), ColorMatrixHelper.getDefaultDpiX());

        sizeInPixels[1] = (float) ColorMatrixHelper.convertUnits(
                target.getPageUnit(), 2, dist2,
                target.getVerticalResolution(), ColorMatrixHelper.getDefaultDpiY());


        // Outside page unit 1 the page scale is applied. drawRegion divides by the same page scale
        // when it sizes the destination.
        if (target.getPageUnit() != 1) {
            sizeInPixels[0] *= target.getPageScale();
            sizeInPixels[1] *= target.getPageScale();
        }

        // Only images below the default resolution are scaled down: an image DpiX of half the
        // default halves the x distance. The vertical check and ratio also use the default DpiX.
        if (image.getDpiX() < ColorMatrixHelper.getDefaultDpiX()) {
            sizeInPixels[0] = sizeInPixels[0] * (image.getDpiX() / ColorMatrixHelper.getDefaultDpiX());
        }

        if (image.getDpiY() < ColorMatrixHelper.getDefaultDpiX()) {
            sizeInPixels[1] = sizeInPixels[1] * (image.getDpiY() / ColorMatrixHelper.getDefaultDpiX());
        }

        return sizeInPixels;
    }

    /**
     * Maps the point, rounds it up to whole pixels, maps it back and returns the difference.
     */
    private float[] roundTripOffset(float x, float y, Matrix2 lastTransform) {
        // Maps the point with the transform, rounds both coordinates up, maps the result back and
        // returns the difference in the input space.
        float[] result = new float[2]; // [0]=offsetX, [1]=offsetY

        // Works on its own copy, because invert() changes the matrix and callers reuse theirs.
        Matrix2 t = lastTransform.copy();
        PointF2[] tmp = {new PointF2(x, y)};
        t.transformPoints(tmp);

        float aX = tmp[0].getX();
        float aY = tmp[0].getY();

        float newAX = (float) Math.ceil(aX);
        // Rounding up can give a negative offset in page space. With a scale of -2, x = 1.2 maps
        // to -2.4, rounds up to -2, maps back to 1.0, and the offset is -0.2.
        float newAY = (float) Math.ceil(aY);

        PointF2[] bPoint = {new PointF2(newAX, newAY)};
        t.invert();
        t.transformPoints(bPoint);

        float bX = bPoint[0].getX();
        float bY = bPoint[0].getY();

        result[0] = (bX - x);
        result[1] = (bY - y);
        return result;
    }

    /**
     * Moves the corners half a pixel and returns the mapping of the image's bounds onto them.
     */
    private static Matrix2 normalizeTransform(BaseImage image, Matrix2 transform, boolean shiftX, boolean shiftY) {
        // An identity transform is returned as the same object, with no shift.
        if (transform.isIdentity()) {
            return transform;
        }

        if (shiftX || shiftY) {
            // Shifts by half of (scaleX + shearX) horizontally and half of (scaleY + shearY)
            // vertically. With a pure scale of 2 that is 1 unit on each axis.
            transform.translate(shiftX ? -(float) (transform.getTransform().getScaleX() + transform.getTransform().getShearX()) / 2.0f : 0.0f,
                    shiftY ? -(float) (transform.getTransform().getScaleY() + transform.getTransform().getShearY()) / 2.0f : 0.0f, 1);
        }

        // After the shift the image's upper-left, upper-right and lower-left corners are mapped
        // and moved half a pixel, and a new mapping from the image bounds onto them is built.
        PointF2[] corners = {new PointF2(0.0f, 0.0f), new PointF2(image.getWidth11(), 0.0f), new PointF2(0.0f, image.getHeight7())};
        transform.transformPoints(corners);
        for (int i = 0; i < corners.length; i++) {
            corners[i].setX(corners[i].getX() + 0.5f);
            corners[i].setY(corners[i].getY() + 0.5f);
        }

        return new Matrix2(RectangleF2.fromRectangle(new Rectangle2(0, 0, image.getWidth11(), image.getHeight7())), corners);
    }

    public void drawRegion(BaseImage image, int x, int y, Rectangle2 srcRect, int srcUnit) {
        // Converts the integer source rectangle to float, keeping the integer position.
        drawRegion(image, x, y, RectangleF2.fromRectangle(srcRect), srcUnit);
    }

    /**
     * Draws the part srcRect of the image with its upper-left corner at (x, y) in page coordinates.
     */
    public void drawRegion(BaseImage image, float x, float y, RectangleF2 srcRect, int srcUnit) {
        if (image == null) {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }

        if (srcUnit == 1) {
            throw new ArgumentException("Invalid parameter", "srcUnit");
        }

        // convert source bounds to pixels
        RectangleF2 srcPixelsRect = ColorMatrixHelper.convertUnits(srcUnit, 2, srcRect);

        // The size is read after unit conversion but before the resolution scaling below, so the
        // drawn size follows the source unit and not the image's resolution.
        final float srcWidth = srcPixelsRect.getWidth();
        final float srcHeight = srcPixelsRect.getHeight();

        if (!ColorMatrixHelper.isPixelUnit(srcUnit)) {
            Rectangle2D rect = AffineTransform.getScaleInstance(image.getDpiX() / ColorMatrixHelper.getDefaultDpiX(), image.getDpiY() / ColorMatrixHelper.getDefaultDpiY()).createTransformedShape(srcPixelsRect.toAwtRectangle()).getBounds2D();
            srcPixelsRect = new RectangleF2(rect);
        }

        final float rectX = srcPixelsRect.getX();
        final float rectY = srcPixelsRect.getY();
        final float rectWidth = srcPixelsRect.getWidth();
        final float rectHeight = srcPixelsRect.getHeight();

        // size of the drawn image in page units
        float destWidth;
        float destHeight;
        // Three cases for the drawn size. With pixel page and source units, a 100-pixel width at
        // target resolution 192 and image DpiX 96 is drawn 200 wide.
        if (ColorMatrixHelper.isPixelUnit(target.getPageUnit()) && ColorMatrixHelper.isPixelUnit(srcUnit)) {
            destWidth = srcWidth * (target.getHorizontalResolution() / image.getDpiX());
            destHeight = srcHeight * (target.getVerticalResolution() / image.getDpiY());
        } else if (ColorMatrixHelper.isPixelUnit(srcUnit)) {
            destWidth = (float) ColorMatrixHelper.convertUnits(2, target.getPageUnit(), srcWidth,
                    image.getDpiX(), target.getHorizontalResolution());
            destHeight = (float) ColorMatrixHelper.convertUnits(2, target.getPageUnit(), srcHeight,
                    image.getDpiY(), target.getVerticalResolution());
        } else {
            destWidth = (float) ColorMatrixHelper.convertUnits(2, target.getPageUnit(), srcWidth,
                    ColorMatrixHelper.getDefaultDpiX(), target.getHorizontalResolution());
            destHeight = (float) ColorMatrixHelper.convertUnits(2, target.getPageUnit(), srcHeight,
                    ColorMatrixHelper.getDefaultDpiY(), target.getVerticalResolution());
        }

        // The size is divided by the page scale outside page unit 1, so a page scale of 2 halves
        // the drawn size in page units.
        if (target.getPageUnit() != 1) {
            destWidth /= target.getPageScale();
            destHeight /= target.getPageScale();
        }

        PointF2[] points = {
                new PointF2(x, y),
                new PointF2(x + destWidth, y),
                new PointF2(x, y + destHeight)
        };

        // invert false makes this the page-to-device transform alone, ignoring the points and the
        // source rectangle.
        final Matrix2 t = buildTransform(points, srcPixelsRect, false);

        // rotated images are drawn without snapping
        final boolean shift = (t.getTransform().getType() & AffineTransform.TYPE_MASK_ROTATION) != 0;

        // Page-space shift that puts the upper-left corner on a whole device pixel. scaleForImage
        // converts it into a source-origin shift.
        float[] swapPoint2 = roundTripOffset(points[0].getX(), points[0].getY(), t.copy());

        float ox1 = swapPoint2[0];
        float oy1 = swapPoint2[1];

        float[] scaledDim = scaleForImage(ox1, oy1, image);

        float swap1x = scaledDim[0];
        float swap1y = scaledDim[1];

        float[] adjustOffset2 = roundTripOffset(points[1].getX(), points[1].getY(), t.copy());
        // The other corners' shifts are taken relative to the first, so that only the extra change
        // in width and height is added.
        float adjustOffset2x = adjustOffset2[0] - ox1;
        float adjustOffset2y = adjustOffset2[1] - oy1;

        float[] adjustOffset3 = roundTripOffset(points[2].getX(), points[2].getY(), t.copy());
        float adjustOffset3x = adjustOffset3[0] - ox1;
        float adjustOffset3y = adjustOffset3[1] - oy1;

        // Only the upper-right corner's x change and the lower-left corner's y change resize the
        // source, each converted into source units.
        float swap2x = scaleForImage(adjustOffset2x, adjustOffset2y, image)[0];
        float swap2y = scaleForImage(adjustOffset3x, adjustOffset3y, image)[1];

        // Rotated transforms keep the unsnapped points and source rectangle, because rounding the
        // corners would shear the image.
        if (!shift) {
            srcPixelsRect = new RectangleF2(rectX + swap1x, rectY + swap1y,
                    rectWidth + swap2x, rectHeight + swap2y);

            points = new PointF2[]{
                    new PointF2(x + ox1, y + oy1),
                    new PointF2(x + ox1 + destWidth + adjustOffset2x, y + oy1),
                    new PointF2(x + ox1, y + oy1 + destHeight + adjustOffset3y)};
        }

        // Drawn with normalization on and alignment off, so drawMappedRaw computes the shrink
        // factors and may shrink a Bitmap2.
        drawMappedRaw(toCompatibleImage(image), points, srcPixelsRect, 2, true, false);
    }

    /**
     * Draws the source rectangle (x, y, width, height) of the image into rect.
     */
    public void drawRegion(BaseImage image, Rectangle2 rect, int x, int y, int width, int height, int unit) {
        // rect is the destination and (x, y, width, height) is the source. drawMappedRectangleF
        // turns the first rectangle into destination points.
        drawMappedRectangle(image, rect.copy(), new Rectangle2(x, y, width, height), unit);
    }

    /**
     * Draws the source rectangle (x, y, width, height) of the image into rect.
     */
    public void drawRegion(BaseImage image, Rectangle2 rect, float x, float y, float width, float height, int unit) {
        // Float version with the same argument order: rect becomes the destination points and the
        // four values form the source.
        drawMappedRectangleF(image, RectangleF2.fromRectangle(rect), new RectangleF2(x, y, width, height), unit);
    }

    /**
     * Draws the source rectangle (x, y, width, height) of the image into destRect with effects.
     */
    public void drawRegionWithEffects(BaseImage image, Rectangle2 destRect, int x, int y, int width, int height, int srcUnit, Palette effects) {
        // Uses the corners of the integer destination rectangle as points. Effects run in
        // drawMappedCore, and snapping stays off through the six-argument overload.
        drawMappedCore(image, PointF2.from(new IntPoint[]{
                new IntPoint(destRect.getX(), destRect.getY()),
                new IntPoint(destRect.getX() + destRect.getWidth(), destRect.getY()),
                new IntPoint(destRect.getX(), destRect.getY() + destRect.getHeight()),
        }), new RectangleF2(x, y, width, height), srcUnit, effects, true);
    }

    /**
     * Draws the source rectangle (x, y, width, height) of the image into destRect with effects.
     */
    public void drawRegionWithEffects(BaseImage image, Rectangle2 destRect, float x, float y, float width, float height, int srcUnit, Palette effects) {
        // Goes through drawMappedWithEffects, which also leaves snapping off, so only the point
        // type differs from the integer version.
        drawMappedWithEffects(image, new PointF2[]{
                new PointF2(destRect.getX(), destRect.getY()),
                new PointF2(destRect.getX() + destRect.getWidth(), destRect.getY()),
                new PointF2(destRect.getX(), destRect.getY() + destRect.getHeight())
        }, new RectangleF2(x, y, width, height), srcUnit, effects);
    }

    /**
     * Not implemented.
     */
    public void drawRegionWithHandler(BaseImage image, IntPoint[] destPoint, Rectangle2 destRect, int srcUnit, Palette effects, Rasterizer.FilterDelegate filter) {
        throw new NotImplementedException();
    }

    /**
     * Not implemented.
     */
    public void drawMappedWithHandler(BaseImage image, PointF2[] destPoint, RectangleF2 destRect, int srcUnit, Palette effects, Rasterizer.FilterDelegate filter) {
        throw new NotImplementedException();
    }

    /**
     * Not implemented.
     */
    public void drawMappedWithHandler(BaseImage image, IntPoint[] destPoint, Rectangle2 destRect, int srcUnit, Palette effects, Rasterizer.FilterDelegate filter, int param) {
        throw new NotImplementedException();
    }

    /**
     * Not implemented.
     */
    public void drawMappedWithHandler(BaseImage image, PointF2[] destPoint, RectangleF2 destRect, int srcUnit, Palette effects, Rasterizer.FilterDelegate filter, int param) {
        throw new NotImplementedException();
    }

    /**
     * Not implemented.
     */
    public void drawRegionWithHandler(BaseImage image, Rectangle2 destRect, int x, int y, int width, int height, int srcUnit, Palette effects, Rasterizer.FilterDelegate filter) {
        throw new NotImplementedException();
    }

    /**
     * Not implemented.
     */
    public void drawRegionWithHandler(BaseImage image, Rectangle2 destRect, float x, float y, float width, float height, int srcUnit, Palette effects, Rasterizer.FilterDelegate filter) {
        throw new NotImplementedException();
    }

    /**
     * Not implemented.
     */
    public void drawRegionWithHandler(BaseImage image, Rectangle2 destRect, int x, int y, int width, int height, int srcUnit, Palette effects, Rasterizer.FilterDelegate filter, LongHandle param) {
        throw new NotImplementedException();
    }

    /**
     * Not implemented.
     */
    public void drawRegionWithHandler(BaseImage image, Rectangle2 destRect, float x, float y, float width, float height, int srcUnit, Palette effects, Rasterizer.FilterDelegate filter, LongHandle param) {
        throw new NotImplementedException();
    }

}
