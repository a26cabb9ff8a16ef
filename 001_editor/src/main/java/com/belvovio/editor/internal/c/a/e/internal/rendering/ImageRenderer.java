/*
 * Draws raster and metafile images onto a render context's Graphics2D by mapping a source
 * rectangle onto a parallelogram given by three destination points. Entry points reduce their
 * arguments to that form and go through drawWithEffects or drawWithEffectsTransform. These may
 * pad, shrink or edit pixels, then shift corners onto whole device pixels before drawTransformed
 * and renderImage draw. renderImage composes the source matrix, the context's world transform and
 * the device pixel transform, and restores the Graphics2D transform and clip in a finally block.
 * TextEncoding images skip pixel work and are replayed record by record. Four-point destinations
 * are rejected.
 */
package com.belvovio.editor.internal.c.a.e.internal.rendering;

import com.belvovio.editor.internal.c.a.i.internal.render.ColorMatrixHelper;
import com.belvovio.editor.internal.c.a.e.internal.handles.Handle;
import com.belvovio.editor.internal.imaging.CmykColor;
import com.belvovio.editor.internal.imaging.ColorConverter2;
import com.belvovio.editor.internal.imaging.IccProfileLoader;
import com.belvovio.editor.internal.c.a.e.internal.drawing.GraphicsPath2;
import com.belvovio.editor.internal.c.a.e.internal.drawing.Matrix2;
import com.belvovio.editor.internal.core.graphics.engine.internal.geometry.GeometryUtil;
import com.belvovio.editor.internal.globalization.ObjectIdentity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.ArrayHolder;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorMatrix2;
import com.belvovio.editor.internal.c.a.e.internal.imaging.DrawOperation;
import com.belvovio.editor.internal.c.a.e.internal.imaging.ImageFrameSet;
import com.belvovio.editor.internal.c.a.e.internal.imaging.TextEncoding;
import com.belvovio.editor.internal.c.a.e.internal.imaging.PixelBuffer;
import com.belvovio.editor.internal.c.a.e.internal.curves.ColorTransform2;
import com.belvovio.editor.internal.metafile.PlayableRecord;
import java.awt.image.AffineTransformOp;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.e.system.io.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;

/**
 * Keeps no state besides the render context; each drawing call reads that context's settings and
 * temporarily changes its Graphics2D transform and clip.
 */
class ImageRenderer {
    /**
     * Supplies the Graphics2D, the world transform, page unit and scale, resolution and the
     * interpolation, antialiasing and quality modes that the methods below branch on.
     */
    private final RenderContext2 awt;

    ImageRenderer(RenderContext2 g) {
        awt = g;
    }

    /**
     * Forwards to the int overload of drawAt, which widens the coordinates to float and draws the
     * whole image at its resolution-derived size.
     */
    public void drawWithPlacement(SourceImage i, IntPoint location) {
        drawAt(i, location.getX(), location.getY());
    }

    /**
     * Draws the whole image, its bounds taken in unit 2, onto the three-point parallelogram after
     * pixel snapping. It skips the frame effects, the srcUnit check and the dpi rescaling that
     * drawWithEffects does; drawRect uses it for an already rescaled image.
     */
    public void drawQuad(SourceImage image, FloatPoint[] destPoints, boolean antialias) {
        // Protect against null or invalid input
        if (image == null) {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }
        if (destPoints == null) {
            throw new ArgumentNullException("Value of 'destPoints' cannot be null");
        }
        // Both three and four points pass here, but four are rejected just below, so callers must
        // supply exactly three: origin, top-right corner and bottom-left corner.
        if (destPoints.length != 3 && destPoints.length != 4) {
            throw new ArgumentException("Value of 'destPoints' is invalid");
        }

        // Currently 4 point version is not supported
        if (destPoints.length > 3) {
            throw new NotImplementedException();
        }

        // Get image bounds in pixels
        RectangleF2 imgBounds = image.bounds(new int[]{2});
        // The bounds origin and size give the three source corners (x, y), (x + w, y) and (x, y +
        // h) that are snapped below.
        float x = imgBounds.getX();
        float y = imgBounds.getY();
        float w = imgBounds.getWidth();
        float h = imgBounds.getHeight();

        // Find the offsets that snap each corner to whole device pixels
        Matrix2 matrix = buildTransform(destPoints, imgBounds, false);
        // matrix holds only the context transform and the device pixel transform, so it snaps
        // destination points, which are already in page space; matrix_ also maps the source
        // rectangle onto destPoints, so it snaps source corners.
        Matrix2 matrix_ = buildTransform(destPoints, imgBounds, true);

        // Each transformPoint call returns the shift, in the input point's own space, that moves
        // it onto the next whole device pixel; o2, o5 and o6 belong to the source corners, o1, o3
        // and o4 to the destination points.
        float[] o = transformPoint(destPoints[0].getX(), destPoints[0].getY(), matrix.copy());
        float o1X = o[0];
        float o1Y = o[1];

        float[] p = transformPoint(x, y, matrix_.copy());
        float o2X = p[0];
        float o2Y = p[1];

        float[] q = transformPoint(destPoints[1].getX(), destPoints[1].getY(), matrix.copy());
        float o3X = q[0];
        float o3Y = q[1];

        float[] r = transformPoint(destPoints[2].getX(), destPoints[2].getY(), matrix.copy());
        float o4X = r[0];
        float o4Y = r[1];

        float[] s = transformPoint(x + w, y, matrix_.copy());
        float o5X = s[0];
        float o5Y = s[1];

        float[] t = transformPoint(x, y + h, matrix_.copy());
        float o6X = t[0];
        float o6Y = t[1];

        // Source rectangle adjusted by the snapped offsets
        float rectX = x + o2X;
        float rectY = y + o2Y;
        // Left and top edges move by the origin shift, while the width gains the right corner's
        // shift minus the origin's so the right edge lands on its own snapped position. E.g. w
        // 100, o2X 0.2 and o5X 0.5 give rectX x + 0.2 and rectW 100.3, so the right edge is x +
        // 100.5.
        float rectW = w - o2X + o5X;
        float rectH = h - o2Y + o6Y;
        RectangleF2 shapeRect = new RectangleF2(rectX, rectY, rectW, rectH);

        // Recompute the destination points with the snapped offsets
        FloatPoint[] adjustedDestPoints = new FloatPoint[3];
        // Each destination point is moved by its own snapped shift, so all three corners of the
        // parallelogram sit on whole device pixels.
        float pt1X = destPoints[0].getX() + o1X;
        float pt1Y = destPoints[0].getY() + o1Y;
        adjustedDestPoints[0] = new FloatPoint(pt1X, pt1Y);
        float pt2X = destPoints[1].getX() + o3X;
        float pt2Y = destPoints[1].getY() + o3Y;
        adjustedDestPoints[1] = new FloatPoint(pt2X, pt2Y);
        float pt3X = destPoints[2].getX() + o4X;
        float pt3Y = destPoints[2].getY() + o4Y;
        adjustedDestPoints[2] = new FloatPoint(pt3X, pt3Y);

        // computeScaleFactors may swap in a one-pixel-larger copy; unit 2 is passed because
        // shapeRect is already in that unit. Antialiasing is passed as true and the caller's
        // antialias flag goes in the highQuality position, so a false flag enables the downscale
        // path in renderImage.
        drawTransformed(computeScaleFactors(image), adjustedDestPoints, shapeRect, 2, true, antialias);
    }

    /**
     * Widens integer coordinates to float and uses the float overload.
     */
    public void drawAt(SourceImage image, int loc_x, int loc_y) {
        drawAt(image, (float) loc_x, (float) loc_y);
    }

    /**
     * Draws the whole image, bounds in unit 2, with its top-left corner at (x, y);
     * drawWithEffectsTransform derives the drawn size from the image dpi and the page settings, so
     * no size is passed in.
     */
    public void drawAt(SourceImage image, float x, float y) {
        if (image == null) {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }
        RectangleF2 srcRect = image.bounds(new int[]{2});
        drawWithEffectsTransform(image, x, y, srcRect.copy(), 2);
    }

    /**
     * Converts destRect into the three-point form (top-left, top-right, bottom-left) and draws
     * with no frame set and with both antialias and highQuality on, so renderImage does no
     * downscale resampling.
     */
    public void drawInRect(SourceImage image, RectangleF2 destRect, RectangleF2 srcRect, int srcUnit) {
        FloatPoint[] rectAsPoints = new FloatPoint[3];
        rectAsPoints[0] = new FloatPoint(destRect.getX(), destRect.getY());
        rectAsPoints[1] = new FloatPoint(destRect.getX() + destRect.getWidth(), destRect.getY());
        rectAsPoints[2] = new FloatPoint(destRect.getX(), destRect.getY() + destRect.getHeight());

        drawWithEffects(image, rectAsPoints, srcRect, srcUnit, null, true, true);
    }

    /**
     * Same as the five-argument overload with a null frame set, so no clipping or pixel effects
     * are applied.
     */
    public void drawMapped(SourceImage image, FloatPoint[] destPoints, RectangleF2 srcRect, int srcUnit) {
        drawMapped(image, destPoints, srcRect, srcUnit, null);
    }

    public void drawRect(SourceImage image, int x, int y, int width, int height) {
        drawRect(image, (float) x, (float) y, (float) width, (float) height);
    }

    /**
     * Builds an axis-aligned destination from (x, y) and the size, pre-shrinks the image with
     * scaleImage when that size is smaller, and draws through drawQuad with antialias on; a
     * negative width or height places the corners left of or above (x, y).
     */
    public void drawRect(SourceImage image, float x, float y, float width, float height) {
        if (image == null) {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }
        // Create the destination points and draw scaled image to scaled graphics
        FloatPoint[] destPoints = new FloatPoint[3];
        destPoints[0] = new FloatPoint(x, y);
        destPoints[1] = new FloatPoint(x + width, y);
        destPoints[2] = new FloatPoint(x, y + height);

        drawQuad(scaleImage(image, new SizeF2(width, height)), destPoints, true);
    }

    /**
     * Delegates with antialias on; the six-argument drawWithEffects fills in highQuality false, so
     * shrinking raster draws may be resampled by resampleForScale.
     */
    public void drawMapped(SourceImage image, FloatPoint[] destPoints, RectangleF2 srcRect, int srcUnit, ImageFrameSet imgFrameSet) {
        drawWithEffects(image, destPoints, srcRect, srcUnit, imgFrameSet, true);
    }

    /**
     * Main path for frame-aware drawing: validates the arguments, replays metafiles, converts
     * srcRect into unit 2 and the image dpi, and applies clipping and pixel effects from
     * imgFrameSet to a bitmap. It then snaps all corners to device pixels and hands the result to
     * drawTransformed.
     */
    private void drawWithEffects(SourceImage image, FloatPoint[] destPoints, RectangleF2 srcRect, int srcUnit, ImageFrameSet imgFrameSet, boolean antialias, boolean highQuality) {
        // Protect against null or invalid input
        if (image == null) {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }
        if (destPoints == null) {
            throw new ArgumentNullException("Value of 'destPoints' cannot be null");
        }
        if (destPoints.length != 3 && destPoints.length != 4) {
            throw new ArgumentException("Value of 'destPoints' is invalid");
        }

        // Currently 4 point version is not supported
        if (destPoints.length > 3) {
            throw new NotImplementedException();
        }

        // Unit code 1 is refused as a source unit here and in the other entry points that take
        // srcUnit.
        if (srcUnit == 1) {
            throw new ArgumentException("Invalid parameter", "srcUnit");
        }

        // Metafiles are replayed record by record
        if (image instanceof TextEncoding) {
            // The callback writes each metafile record into the playback context by its record
            // number; the method then returns, so frame effects, snapping and drawTransformed are
            // skipped for metafiles.
            awt.drawImageWithTransform((TextEncoding) image, destPoints, srcRect, srcUnit, new Graphics2.PlayCallback() {
                @Override
                public boolean invoke(TextEncoding metafile, PlayableRecord record, Graphics2 context, DrawOperation callbackData) {
                    metafile.writeRecord(record.getRecordNumber(), record, context);
                    return true;
                }
            });
            return;
        }

        // Source rectangle in pixel units
        RectangleF2 imgBounds = ColorMatrixHelper.convertUnits(srcUnit, 2, srcRect);

        // When srcUnit fails isPixelUnit, the rectangle is scaled per axis by the image dpi over
        // ColorMatrixHelper's default dpi; e.g. an image at twice the default dpi doubles every
        // coordinate and size. A pure scale keeps the rectangle axis-aligned, so its bounding box
        // is exact.
        if (!ColorMatrixHelper.isPixelUnit(srcUnit)) {
            // Scale by the image resolution relative to the default resolution
            AffineTransform t = AffineTransform.getScaleInstance(
                    image.dpiX() / ColorMatrixHelper.getDefaultDpiX(),
                    image.dpiY() / ColorMatrixHelper.getDefaultDpiY());
            imgBounds = new RectangleF2(t.createTransformedShape(imgBounds.toAwtRectangle()).getBounds2D());
        }

        // Set any image effects
        if (imgFrameSet != null) {
            // Effects work on a bitmap copy
            if (!(image instanceof RasterBitmap)) {
                // The casts to RasterBitmap in clipToBounds and applyEffects rely on this wrap, so
                // it has to come before both.
                image = new RasterBitmap(image);
            }

            // Clip image and update image bounds
            if (imgFrameSet.isInitialized()) {
                // The one-element array is an in/out slot: clipToBounds may replace the bitmap
                // with a tiled crop and write new bounds back into it, which are then read into
                // imgBounds for snapping.
                RectangleF2[] tmp = new RectangleF2[]{imgBounds};
                image = clipToBounds((RasterBitmap) image, destPoints, tmp, imgFrameSet);
                imgBounds = tmp[0];
            }

            // hasEffects tests the same frame-0 settings that applyEffects acts on, so
            // applyEffects runs only when at least one effect is requested.
            if (hasEffects(imgFrameSet)) {
                // The holder starts with a placeholder. applyEffects sets it to the locked source
                // pixel data and then, when any effect ran, to the edited byte array; a null or
                // empty value afterwards means nothing is written back.
                ArrayHolder<ObjectIdentity> rgbValues = new ArrayHolder<>(new ObjectIdentity(0L));

                applyEffects((RasterBitmap) image, rgbValues, imgFrameSet);

                // Check if any of the values have changed
                if (rgbValues.value != null && !rgbValues.value.isEmpty()) {
                    // Create output bitmap image
                    RasterBitmap temp = new RasterBitmap(image.width(), image.height());

                    // The edited bytes go into a fresh bitmap of the same size and dpi through a
                    // locked region, which is unlocked before that bitmap replaces the image for
                    // drawing.
                    temp.setResolution(image.dpiX(), image.dpiY());

                    PixelBuffer bitmapData1 = temp.lockRegion(
                            new Rectangle2(0, 0, temp.width(), temp.height()),
                            3,
                            2498570,
                            true);

                    // Set updated data into bitmap data
                    bitmapData1.setPixelData(rgbValues.value);

                    temp.unlockRegion(bitmapData1);

                    // Replace original with modified image
                    image = temp;
                }
            }
        }

        // From here the snapping matches drawQuad, with imgBounds from the unit, dpi and clipping
        // steps in place of the image's own bounds.
        float x = imgBounds.getX();
        float y = imgBounds.getY();
        float w = imgBounds.getWidth();
        float h = imgBounds.getHeight();

        // Find the offsets that snap each corner to whole device pixels
        Matrix2 matrix = buildTransform(destPoints, imgBounds, false);
        Matrix2 matrix_ = buildTransform(destPoints, imgBounds, true);

        float[] o = transformPoint(destPoints[0].getX(), destPoints[0].getY(), matrix.copy());
        float o1X = o[0];
        float o1Y = o[1];

        float[] p = transformPoint(x, y, matrix_.copy());
        float o2X = p[0];
        float o2Y = p[1];

        float[] q = transformPoint(destPoints[1].getX(), destPoints[1].getY(), matrix.copy());
        float o3X = q[0];
        float o3Y = q[1];

        float[] r = transformPoint(x + w, y, matrix_.copy());
        float o5X = r[0];
        float o5Y = r[1];

        float[] s = transformPoint(destPoints[2].getX(), destPoints[2].getY(), matrix.copy());
        float o4X = s[0];
        float o4Y = s[1];

        float[] t = transformPoint(x, y + h, matrix_.copy());
        float o6X = t[0];
        float o6Y = t[1];

        // Source rectangle adjusted by the snapped offsets
        float rectX = x + o2X;
        float rectY = y + o2Y;
        float rectW = w - o2X + o5X;
        float rectH = h - o2Y + o6Y;

        RectangleF2 shapeRect = new RectangleF2(rectX, rectY, rectW, rectH);

        float pt1X = destPoints[0].getX() + o1X;
        float pt1Y = destPoints[0].getY() + o1Y;
        float pt2X = destPoints[1].getX() + o3X;
        float pt2Y = destPoints[1].getY() + o3Y;
        float pt3X = destPoints[2].getX() + o4X;
        float pt3Y = destPoints[2].getY() + o4Y;

        FloatPoint[] adjustedDestPoints = new FloatPoint[3];
        adjustedDestPoints[0] = new FloatPoint(pt1X, pt1Y);
        adjustedDestPoints[1] = new FloatPoint(pt2X, pt2Y);
        adjustedDestPoints[2] = new FloatPoint(pt3X, pt3Y);

        // Unlike drawQuad, antialias and highQuality are passed straight through.
        drawTransformed(computeScaleFactors(image), adjustedDestPoints, shapeRect, 2, antialias, highQuality);
    }

    /**
     * Defaults highQuality to false, so drawTransformed computes scale ratios and renderImage may
     * resample a shrinking raster image.
     */
    private void drawWithEffects(SourceImage image, FloatPoint[] destPoints, RectangleF2 srcRect, int srcUnit, ImageFrameSet imgFrameSet, boolean antialias) {
        drawWithEffects(image, destPoints, srcRect, srcUnit, imgFrameSet, antialias, false);
    }

    /**
     * Final shared step before rendering: validates again since it is callable within the package
     * and replays metafiles. Otherwise it builds a clip from the destination parallelogram, a
     * matrix that maps srcRect onto destPoints and, only when highQuality is off, the ratios that
     * decide downscale resampling.
     */
    void drawTransformed(SourceImage image, FloatPoint[] destPoints, RectangleF2 srcRect, int srcUnit, boolean antialias, boolean highQuality) {
        if (image == null) {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }
        if (destPoints == null) {
            throw new ArgumentNullException("Value of 'destPoints' cannot be null");
        }
        if (destPoints.length != 3 && destPoints.length != 4) {
            throw new ArgumentException("Value of 'destPoints' is invalid");
        }
        if (destPoints.length > 3) {
            throw new NotImplementedException();
        }
        if (srcUnit == 1) {
            throw new ArgumentException("Invalid parameter", "srcUnit");
        }
        // Same record-by-record metafile replay as in drawWithEffects; srcUnit is only used on
        // this path.
        if (image instanceof TextEncoding) {
            awt.drawImageWithTransform((TextEncoding) image, destPoints, srcRect, srcUnit, new Graphics2.PlayCallback() {
                @Override
                public boolean invoke(TextEncoding metafile, PlayableRecord record, Graphics2 context, DrawOperation callbackData) {
                    metafile.writeRecord(record.getRecordNumber(), record, context);
                    return true;
                }
            });
        } else {
            // The clip is the parallelogram taken through the context transform and, when a clip
            // already exists, intersected with it, so drawing is limited to the destination.
            Area clipArea = createClipArea(destPoints);
            Matrix2 matrix = new Matrix2(srcRect, destPoints);
            float[] scaleRatios = null;
            // scaleRatios stays null when highQuality is on; renderImage reads it only when
            // highQuality is off, so the two must agree.
            if (!highQuality) {
                RectangleF2 destRect = getDestinationRect(destPoints);
                scaleRatios = computeScaleRatios(destPoints, destRect.getWidth(), destRect.getHeight(), srcRect);
            }
            renderImage(image, clipArea, matrix, antialias, highQuality, scaleRatios);
        }
    }

    /**
     * Draws with a caller-supplied matrix and no clip; highQuality is passed as true, so
     * resampleForScale is skipped and the null ratios are never read.
     */
    void drawWithMatrix(SourceImage image, Matrix2 matrix, boolean antialias) {
        if (image == null) {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }
        renderImage(image, null, matrix, antialias, true, null);
    }

    /**
     * Behaves exactly like drawWithMatrix.
     */
    void drawWithTransform(SourceImage image, Matrix2 transform, boolean antialias) {
        if (image == null) {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }
        // No clip area, and the high-quality flag is set, so no resampling for scale is done.
        renderImage(image, null, transform, antialias, true, null);
    }

    /**
     * Composes the source matrix with the context transform and the device pixel transform into
     * deviceMatrix, optionally applies the half-pixel offset and downscale resampling, then draws;
     * the finally block puts back the Graphics2D transform and clip even when drawing throws.
     */
    private void renderImage(SourceImage image, Area clipArea, Matrix2 matrix, boolean antialias, boolean highQuality,
            float[] scaleRatios) {
        AffineTransform savedTransform = awt.getGraphics().getTransform();
        AffineTransform baseTransform = ColorMatrixHelper.getPixelTransform(awt.getGraphics());
        Shape savedClip = awt.getGraphics().getClip();
        // The clip set below is applied while this base transform is active, so Graphics2D
        // interprets clipArea in that space; the saved transform is put back only after the clip
        // is set.
        awt.getGraphics().setTransform(baseTransform);
        // A non-invertible source matrix is replaced by identity, so the image is then placed by
        // the context and device transforms alone.
        if (!matrix.isInvertible()) {
            matrix = Matrix2.IDENTITY.copy();
        }
        try {
            matrix.multiply(awt.getTransform(), 1);
            AffineTransform deviceTransform = ColorMatrixHelper.getPixelTransform(awt.getGraphics());
            deviceTransform.concatenate(matrix.getTransform());
            Matrix2 deviceMatrix = Matrix2.wrap(deviceTransform);
            // The half-pixel adjustment applies only when antialiasing is requested and the
            // context asks for a half-pixel offset; adjustPixelOffset returns an identity matrix
            // unchanged.
            if (antialias && awt.isHalfPixelOffset()) {
                deviceMatrix = adjustPixelOffset(image, deviceMatrix, true, true);
            }
            // scaleRatios is non-null only on this path, since drawTransformed computes it
            // whenever highQuality is off.
            if (!highQuality) {
                image = resampleForScale(image, scaleRatios, deviceMatrix);
            }
            if (clipArea != null) {
                awt.getGraphics().setClip(clipArea);
            }
            // deviceMatrix already contains the pixel transform, and Graphics2D.drawImage with an
            // AffineTransform concatenates it onto the current transform, so the saved transform
            // is restored before the draw.
            awt.getGraphics().setTransform(savedTransform);
            drawImageWithMatrix(image, deviceMatrix);
        } finally {
            awt.getGraphics().setTransform(savedTransform);
            awt.getGraphics().setClip(savedClip);
        }
    }

    /**
     * Moves every path vertex up to the next whole number in x and y, keeping the segment types,
     * so the area's edges sit on pixel boundaries; an empty area is returned as it is. E.g.
     * 10.0004 first rounds to 10.000 and stays 10, whereas 10.2 becomes 11.
     */
    public Area snapToPixels(Area area) {
        GraphicsPath2 path = GraphicsPath2.fromShape(area);
        if (area.isEmpty()) {
            return area;
        }
        FloatPoint[] points = path.getPoints();
        byte[] types = path.getPointTypes();
        FloatPoint[] snapped = new FloatPoint[points.length];
        for (int i = 0; i < points.length; i++) {
            float x = points[i].getX();
            float y = points[i].getY();
            // Round to three decimals first so that tiny errors do not push the ceiling up
            float roundedX = Math.round(x * 1000.0F) / 1000.0F;
            float roundedY = Math.round(y * 1000.0F) / 1000.0F;
            float ceilX = (float) Math.ceil(roundedX);
            float ceilY = (float) Math.ceil(roundedY);
            snapped[i] = new FloatPoint(ceilX, ceilY);
        }
        // Curve control points are snapped the same way as end points, since every entry of the
        // point array is ceiled.
        Shape shape = GraphicsPath2.toShape(new GraphicsPath2(snapped, types));
        return new Area(shape);
    }

    /**
     * Defaults to mapping the source rectangle onto the destination points.
     */
    private Matrix2 buildTransform(FloatPoint[] destPoints, RectangleF2 srcRect) {
        return buildTransform(destPoints, srcRect, true);
    }

    /**
     * Returns the pixel transform of the current Graphics2D concatenated with either the
     * source-to-destination map or identity, each first multiplied by the context's world
     * transform. A non-invertible map falls back to identity, as in renderImage.
     */
    private Matrix2 buildTransform(FloatPoint[] destPoints, RectangleF2 srcRect, boolean mapToDestination) {
        Matrix2 matrix = mapToDestination
                ? new Matrix2(srcRect, destPoints)
                : Matrix2.IDENTITY.copy();
        if (!matrix.isInvertible()) {
            matrix = Matrix2.IDENTITY.copy();
        }
        matrix.multiply(awt.getTransform(), 1);
        AffineTransform transform = ColorMatrixHelper.getPixelTransform(awt.getGraphics());
        transform.concatenate(matrix.getTransform());
        return Matrix2.wrap(transform);
    }

    /**
     * Width is the length of the top edge and height the length of the left edge, so for rotated
     * or sheared points these are edge lengths, not axis extents; e.g. (0,0), (3,4), (0,10) give
     * width 5 and height 10.
     */
    private RectangleF2 getDestinationRect(FloatPoint[] destPoints) {
        RectangleF2 rect = new RectangleF2();
        rect.setX(destPoints[0].getX());
        rect.setY(destPoints[0].getY());
        rect.setWidth((float) GeometryUtil.distance(destPoints[1], destPoints[0]));
        rect.setHeight((float) GeometryUtil.distance(destPoints[2], destPoints[0]));
        return rect;
    }

    /**
     * Only a RasterBitmap with a ratio below 1, under interpolation mode 2, 7 or 6, is resized.
     * The new scale comes from the device matrix's scaleX and scaleY.
     */
    private SourceImage resampleForScale(SourceImage image, float[] scaleRatios, Matrix2 matrix) {
        boolean smoothInterpolation = this.awt.getGraphics().getRenderingHints().get(RenderingHints.KEY_INTERPOLATION)
                != RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR;
        boolean resampleRequired = !(this.awt.requestedInterpolation.intValue() == 1 && this.awt.getAntialiasing() == 3
                && this.awt.getRenderQualityMode() == 0 || !(image instanceof RasterBitmap)
                || !(scaleRatios[0] < 1.0F) && !(scaleRatios[1] < 1.0F)
                || (!smoothInterpolation || this.awt.getAntialiasing() == 3 || this.awt.getAntialiasing() == -1
                || this.awt.getRenderQualityMode() == -1)
                && (!smoothInterpolation || this.awt.getRenderQualityMode() == 0 || this.awt.getRenderQualityMode() == -1)
                && (this.awt.getInterpolationMode() != 3 || this.awt.getAntialiasing() != 3
                || this.awt.getRenderQualityMode() != 0));
        // Ratios are destination edge lengths over source size, so a 200-wide source drawn 50 wide
        // gives 0.25 and qualifies; the device matrix's scale factors are passed on, not the
        // ratios.
        if ((scaleRatios[0] < 1.0F || scaleRatios[1] < 1.0F) && image instanceof RasterBitmap
                && (this.awt.getInterpolationMode() == 2 || this.awt.getInterpolationMode() == 7
                || this.awt.getInterpolationMode() == 6)) {
            image = RenderContext2.scaleBitmapForDpi((RasterBitmap) image, (float) matrix.getTransform().getScaleX(),
                    (float) matrix.getTransform().getScaleY());
        }
        return image;
    }

    /**
     * Smooth-scales the current frame to width by height with Image.SCALE_SMOOTH, then draws that
     * result stretched back over a bitmap of the original size, so detail is lost but the
     * dimensions stay; e.g. 400×300 scaled to 100×75 comes back as 400×300. When hasFlag16 holds
     * for the pixel format and either axis shrinks, the result is also softened by resample.
     */
    private static RasterBitmap createScaledBitmap(SourceImage image, int width, int height) {
        Image scaledInstance = image.currentFrame().getImage().getScaledInstance(width, height, 4);
        RasterBitmap bitmap = new RasterBitmap(image.width(), image.height(), 2498570);
        Graphics2D graphics = bitmap.getBufferedImage().createGraphics();
        graphics.drawImage(scaledInstance, 0, 0, image.width(), image.height(), null);
        graphics.dispose();
        double scaleX = (double) width / image.width();
        double scaleY = (double) height / image.height();
        if (SourceImage.hasFlag16(image.pixelFormat()) && (scaleX < 1.0 || scaleY < 1.0)) {
            bitmap = resample(bitmap);
        }
        return bitmap;
    }

    /**
     * Each channel becomes the mean of the pixel and the mean of it and its four neighbours
     * (missing neighbours at the edges count as the pixel itself). Reads from the source only.
     */
    private static RasterBitmap resample(RasterBitmap source) {
        RasterBitmap target = (RasterBitmap) source.deepClone();
        int width = source.width();
        int height = source.height();
        // Packed ARGB values are cached first, indexed [x][y], so every output pixel reads
        // unmodified source values even though target is written in the same pass.
        int[][] argb = new int[width][height];
        for (int x = 0; x < width; x++)
            for (int y = 0; y < height; y++)
                argb[x][y] = source.getPixel(x, y).toArgb();
        for (int x = 0; x < width; x++)
            for (int y = 0; y < height; y++) {
                // Clamping with Math.max and Math.min gives the edge behaviour; a 1×1 bitmap
                // averages five copies of its one pixel and comes out unchanged.
                int[] around = {argb[x][y], argb[Math.max(0, x - 1)][y], argb[x][Math.min(height - 1, y + 1)],
                        argb[x][Math.max(0, y - 1)], argb[Math.min(width - 1, x + 1)][y]};
                int result = 0;
                // shift steps through the four 8-bit channels of the packed int, blue at 0 up to
                // alpha at 24. E.g. a channel of 200 whose four neighbours are 0 sums to 200,
                // gives 200 / 5 = 40 and then (40 + 200) / 2 = 120.
                for (int shift = 0; shift < 32; shift += 8) {
                    int sum = 0;
                    for (int c : around)
                        sum += (c >>> shift) & 0xff;
                    int channel = (sum / 5 + ((argb[x][y] >>> shift) & 0xff)) / 2;
                    // Each channel is at most 255, so OR-ing the shifted values cannot spill into
                    // the next channel.
                    result |= channel << shift;
                }
                target.setPixel(x, y, Color32.fromArgbValue(result));
            }
        return target;
    }

    /**
     * ratios[0] is the top-edge length over source width and ratios[1] the parallelogram's height
     * measured perpendicular to the top edge over source height, so a shear does not inflate the
     * vertical ratio.
     */
    private float[] computeScaleRatios(FloatPoint[] destPoints, float width, float height, RectangleF2 srcRect) {
        float[] ratios = {1.0F, 1.0F};
        float diagonal = (float) GeometryUtil.distance(destPoints[1], destPoints[2]);
        float sideA = width;
        float sideB = height;
        // Heron's formula gives the triangle area; twice the area over the base is the height
        float halfPerimeter = (sideA + sideB + diagonal) / 2.0F;
        // Example: width 3, height 4 and diagonal 5 give half-perimeter 6, area sqrt(6·3·2·1) = 6
        // and height 2·6/3 = 4; against a 6×8 source both ratios are 0.5.
        float heightOnBase = (float) Math.pow(halfPerimeter * (halfPerimeter - sideA) * (halfPerimeter - sideB)
                * (halfPerimeter - diagonal), 0.5) * 2.0F / sideA;
        ratios[0] = width / srcRect.getWidth();
        ratios[1] = heightOnBase / srcRect.getHeight();
        return ratios;
    }

    /**
     * Draws srcRect of the image at (x, y) with a size worked out from resolutions: destination
     * width and height come from the source size, image dpi, context resolution and page unit,
     * divided by the page scale unless the page unit is 1. Unless the device transform rotates,
     * source bounds and destination points are shifted so the corners land on whole device pixels.
     */
    public void drawWithEffectsTransform(SourceImage image, float x, float y, RectangleF2 srcRect, int srcUnit) {
        if (image == null) {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }
        if (srcUnit == 1) {
            throw new ArgumentException("Invalid parameter", "srcUnit");
        }
        // srcWidth and srcHeight keep the unit-2 size from before the dpi scaling below; the
        // destination size is computed from them, while the scaled bounds become the source
        // rectangle.
        RectangleF2 imgBounds = ColorMatrixHelper.convertUnits(srcUnit, 2, srcRect);
        float destX = x;
        float destY = y;
        float srcWidth = imgBounds.getWidth();
        float srcHeight = imgBounds.getHeight();
        if (!ColorMatrixHelper.isPixelUnit(srcUnit)) {
            Rectangle2D bounds2D = AffineTransform.getScaleInstance(
                    image.dpiX() / ColorMatrixHelper.getDefaultDpiX(),
                    image.dpiY() / ColorMatrixHelper.getDefaultDpiY()).createTransformedShape(imgBounds.toAwtRectangle())
                    .getBounds2D();
            imgBounds = new RectangleF2(bounds2D);
        }
        float boundsX = imgBounds.getX();
        float boundsY = imgBounds.getY();
        float boundsWidth = imgBounds.getWidth();
        float boundsHeight = imgBounds.getHeight();
        float destWidth;
        float destHeight;
        // When both the page unit and srcUnit pass isPixelUnit, the size is scaled by context
        // resolution over image dpi; e.g. 100 source units from a 192 dpi image on a 96 resolution
        // context give 50.
        if (ColorMatrixHelper.isPixelUnit(awt.getPageUnit()) && ColorMatrixHelper.isPixelUnit(srcUnit)) {
            destWidth = srcWidth * (awt.getResolutionX() / image.dpiX());
            destHeight = srcHeight * (awt.getResolutionY() / image.dpiY());
        } else if (ColorMatrixHelper.isPixelUnit(srcUnit)) {
            // Only srcUnit passes: convertUnits goes from unit 2 to the page unit using the image
            // dpi; the else branch uses ColorMatrixHelper's default dpi instead.
            destWidth = (float) ColorMatrixHelper.convertUnits(2, awt.getPageUnit(), srcWidth, image.dpiX(), awt.getResolutionX());
            destHeight = (float) ColorMatrixHelper.convertUnits(2, awt.getPageUnit(), srcHeight, image.dpiY(), awt.getResolutionY());
        } else {
            destWidth = (float) ColorMatrixHelper.convertUnits(2, awt.getPageUnit(), srcWidth,
                    ColorMatrixHelper.getDefaultDpiX(), awt.getResolutionX());
            destHeight = (float) ColorMatrixHelper.convertUnits(2, awt.getPageUnit(), srcHeight,
                    ColorMatrixHelper.getDefaultDpiY(), awt.getResolutionY());
        }
        // The same page-unit test guards the multiplication by page scale in convertToDeviceUnits,
        // which undoes this division for the corner offsets.
        if (awt.getPageUnit() != 1) {
            destWidth /= awt.getPageScale();
            destHeight /= awt.getPageScale();
        }
        FloatPoint[] destPoints = {new FloatPoint(destX, destY), new FloatPoint(destX + destWidth, destY),
                new FloatPoint(destX, destY + destHeight)};
        // Only the transform without the source mapping is used here, because destination points
        // are snapped in page space.
        Matrix2 matrix = buildTransform(destPoints, imgBounds, false);
        buildTransform(destPoints, imgBounds, true);
        // Rotated transforms are drawn without pixel snapping
        boolean rotated = (matrix.getTransform().getType() & 0x18) != 0;
        // The rotated flag tests AffineTransform's quadrant and general rotation bits (mask 0x18).
        // origin is the snap shift of the first destination point in page space, and its
        // device-unit form shifts the source bounds.
        float[] origin = transformPoint(destPoints[0].getX(), destPoints[0].getY(), matrix.copy());
        float originX = origin[0];
        float originY = origin[1];
        float[] originDevice = convertToDeviceUnits(originX, originY, image);
        float originDeviceX = originDevice[0];
        float originDeviceY = originDevice[1];
        float[] right = transformPoint(destPoints[1].getX(), destPoints[1].getY(), matrix.copy());
        // right and bottom are measured relative to the origin shift, so they hold only the extra
        // movement each of those corners needs beyond the shift of the whole rectangle.
        float rightX = right[0] - originX;
        float rightY = right[1] - originY;
        float[] bottom = transformPoint(destPoints[2].getX(), destPoints[2].getY(), matrix.copy());
        float bottomX = bottom[0] - originX;
        float bottomY = bottom[1] - originY;
        float[] rightDevice = convertToDeviceUnits(rightX, rightY, image);
        float rightDeviceX = rightDevice[0];
        float rightDeviceY = rightDevice[1];
        float[] bottomDevice = convertToDeviceUnits(bottomX, bottomY, image);
        float bottomDeviceX = bottomDevice[0];
        float bottomDeviceY = bottomDevice[1];
        // Without rotation the source grows by the right corner's extra x and the bottom corner's
        // extra y in device units, while the destination points move by the origin shift and the
        // right and bottom points further by their page-unit extras. With rotation the unsnapped
        // points and bounds are used.
        if (!rotated) {
            imgBounds = new RectangleF2(boundsX + originDeviceX, boundsY + originDeviceY, boundsWidth + rightDeviceX,
                    boundsHeight + bottomDeviceY);
            destPoints = new FloatPoint[]{new FloatPoint(destX + originX, destY + originY),
                    new FloatPoint(destX + originX + destWidth + rightX, destY + originY),
                    new FloatPoint(destX + originX, destY + originY + destHeight + bottomY)};
        }
        // highQuality is false here, so shrinking raster draws from this path may be resampled in
        // renderImage.
        drawTransformed(computeScaleFactors(image), destPoints, imgBounds, 2, true, false);
    }

    /**
     * The existing clip is snapped to whole pixels before drawing. A matrix with a NaN determinant
     * is replaced by a new Matrix2. Targets that are not direct-draw formats need a RasterBitmap
     * here, since any other type fails the cast.
     */
    private void drawImageWithMatrix(SourceImage image, Matrix2 matrix) {
        Shape clip = awt.getGraphics().getClip();
        if (clip != null) {
            // Every clip vertex is ceiled, so a clip edge at 10.3 moves to 11; a null clip stays
            // null.
            clip = snapToPixels(new Area(clip));
        }
        awt.getGraphics().setClip(clip);
        // TextEncoding images apply the matrix themselves through the context instead of being
        // drawn by Graphics2D.
        if (image instanceof TextEncoding) {
            ((TextEncoding) image).applyTransform(awt, matrix.getTransform());
        } else {
            if (Double.isNaN(matrix.getTransform().getDeterminant())) {
                matrix = new Matrix2();
            }
            // When the target image's pixel format passes hasFlag18, Graphics2D draws the current
            // frame with the matrix directly. Otherwise the bitmap is first transformed into a new
            // image by AffineTransformOp with bicubic interpolation (type 3), sized by the op to
            // cover the transformed image, and drawn at (0, 0).
            if (SourceImage.hasFlag18(awt.image.pixelFormat())) {
                awt.getGraphics().drawImage(image.frames().getCurrentFrame().getImage(), matrix.getTransform(), null);
            } else {
                BufferedImage transformed = new AffineTransformOp(matrix.getTransform(), 3)
                        .filter(((RasterBitmap) image).getBufferedImage(), null);
                awt.getGraphics().drawImage(transformed, null, 0, 0);
            }
        }
    }

    /**
     * Reports whether frame 0 asks for any effect applyEffects performs: a color map
     * (dimensionPairs), gamma (yResolution), a threshold (isTiled), a CMYK channel as gray
     * (hasAlpha), a color key range (stripOffsets with stripByteCounts) or a color matrix
     * (compressionType). A null set or a null frame 0 means no effects.
     */
    private boolean hasEffects(ImageFrameSet imgFrameSet) {
        if (imgFrameSet == null) {
            return false;
        }
        ImageFrameSet.FrameEntry settings = imgFrameSet.getFrame(0);
        if (settings == null) {
            return false;
        }
        ImageFrameSet.FrameEntry fallback = imgFrameSet.getFrame(0);
        ImageFrameSet.FrameEntry colorMapSource;
        if (settings.dimensionPairs != null && settings.dimensionPairs.length > 0) {
            colorMapSource = settings;
        } else {
            colorMapSource = fallback;
        }
        ImageFrameSet.FrameEntry gammaSource;
        if (settings.yResolution != 0.0F) {
            gammaSource = settings;
        } else {
            gammaSource = fallback;
        }
        ImageFrameSet.FrameEntry colorKeySource;
        if (!settings.stripByteCounts.isEmpty() && !settings.stripOffsets.isEmpty()) {
            colorKeySource = settings;
        } else {
            colorKeySource = fallback;
        }
        ImageFrameSet.FrameEntry matrixSource;
        if (settings.compressionType != null) {
            matrixSource = settings;
        } else {
            matrixSource = fallback;
        }
        // Any single requested effect is enough to return true.
        if (colorMapSource.dimensionPairs != null && colorMapSource.dimensionPairs.length > 0 || gammaSource.yResolution != 0.0F
                || settings.isTiled || settings.hasAlpha
                || !settings.stripByteCounts.isEmpty() && !settings.stripOffsets.isEmpty()
                || matrixSource.compressionType != null) {
            return true;
        }
        if (!colorKeySource.stripOffsets.isEmpty() && !colorKeySource.stripByteCounts.isEmpty()) {
            return true;
        }
        if (matrixSource.compressionType != null) {
            return true;
        }
        return false;
    }

    /**
     * Locks the bitmap's pixels into rgbValues, copies them into a second bitmap and edits that
     * copy's bytes in a fixed order: color map, gamma, threshold, CMYK channel gray, color key,
     * color matrix. Each later effect sees the earlier results. When anything ran, rgbValues ends
     * up holding the edited bytes, which drawWithEffects writes into a new bitmap.
     */
    private void applyEffects(RasterBitmap bitmap, ArrayHolder<ObjectIdentity> rgbValues, ImageFrameSet imgFrameSet) {
        PixelBuffer copyData = null;
        Color32 color = Color32.EMPTY.duplicate();
        // With any argument null, or no frame 0, nothing is read and rgbValues keeps the value it
        // came with.
        if (bitmap != null && rgbValues != null && imgFrameSet != null) {
            ImageFrameSet.FrameEntry settings = imgFrameSet.getFrame(0);
            if (settings == null) {
                return;
            }
            ImageFrameSet.FrameEntry fallback = imgFrameSet.getFrame(0);
            ImageFrameSet.FrameEntry colorMapSource;
            if (settings.dimensionPairs != null && settings.dimensionPairs.length > 0) {
                colorMapSource = settings;
            } else {
                colorMapSource = fallback;
            }
            ImageFrameSet.FrameEntry gammaSource;
            if (settings.yResolution != 0.0F) {
                gammaSource = settings;
            } else {
                gammaSource = fallback;
            }
            ImageFrameSet.FrameEntry colorKeySource;
            if (!settings.stripByteCounts.isEmpty() && !settings.stripOffsets.isEmpty()) {
                colorKeySource = settings;
            } else {
                colorKeySource = fallback;
            }
            ImageFrameSet.FrameEntry matrixSource;
            if (settings.compressionType != null) {
                matrixSource = settings;
            } else {
                matrixSource = fallback;
            }
            if (colorMapSource.dimensionPairs != null && colorMapSource.dimensionPairs.length > 0 || gammaSource.yResolution != 0.0F
                    || settings.isTiled || settings.hasAlpha
                    || !settings.stripByteCounts.isEmpty() && !settings.stripOffsets.isEmpty()
                    || matrixSource.compressionType != null) {
                Rectangle2 bounds = new Rectangle2(0, 0, bitmap.width(), bitmap.height());
                // The same mode and format codes are used for this lock, for the copy below and in
                // drawWithEffects when the result is written back.
                PixelBuffer sourceData = bitmap.lockRegion(bounds, 3, 2498570);
                rgbValues.value = sourceData.getPixelData();
                // The copy is built from the current frame with the bitmap's format and pixel
                // format; copyData stays referenced after unlock and supplies the size, stride and
                // bytes for every effect below.
                RasterBitmap copy = new RasterBitmap(SourceImage.fromImage(bitmap.currentFrame().getImage(), bitmap.format(),
                        bitmap.pixelFormat()));
                copyData = copy.lockRegion(bounds, 3, 2498570);
                sourceData.copyTo(copyData);
                copy.unlockRegion(copyData);
                bitmap.unlockRegion(sourceData);
            }
            boolean changed = false;
            PixelBuffer data = copyData;
            // bytes is taken from the copy's pixel data; every effect below reads and writes this
            // array in place.
            byte[] bytes = data != null ? (byte[]) data.getPixelData().getValue().getTarget() : null;
            // Pixels are stored as B, G, R, A bytes
            if (colorMapSource.dimensionPairs != null) {
                // Rows start stride bytes apart and each pixel takes 4 bytes, so offset walks one
                // row; every row loop below uses the same pattern.
                int rowStart = 0;
                int[] pixel = new int[4];
                for (int row = 0; row < data.getHeight(); row++) {
                    int offset = rowStart;
                    for (int col = 0; col < data.getWidth(); col++) {
                        pixel[0] = bytes[offset];
                        pixel[1] = bytes[offset + 1];
                        pixel[2] = bytes[offset + 2];
                        pixel[3] = bytes[offset + 3];
                        // Matching always tests the pixel's values as read before this loop, so
                        // replacements do not cascade. With pairs A→B and B→C a pixel A ends as B,
                        // and when several pairs share a primary color the last one wins. All four
                        // bytes, alpha included, must match exactly.
                        for (int m = 0; m < colorMapSource.dimensionPairs.length; m++) {
                            Color32 oldColor = colorMapSource.dimensionPairs[m].getPrimary();
                            Color32 newColor = colorMapSource.dimensionPairs[m].getSecondary();
                            if ((pixel[0] & 0xff) == (oldColor.getBlue() & 0xff) && (pixel[1] & 0xff) == (oldColor.getGreen() & 0xff)
                                    && (pixel[2] & 0xff) == (oldColor.getRed() & 0xff) && (pixel[3] & 0xff) == (oldColor.getAlpha() & 0xff)) {
                                bytes[offset] = newColor.getBlue();
                                bytes[offset + 1] = newColor.getGreen();
                                bytes[offset + 2] = newColor.getRed();
                                bytes[offset + 3] = newColor.getAlpha();
                                changed = true;
                            }
                        }
                        offset += 4;
                    }
                    rowStart += data.getStride();
                }
            }
            // Runs only for a positive yResolution other than 1, which is used as the gamma; all
            // four bytes, alpha included, go through ColorMatrixHelper.applyGammaChannel.
            if (gammaSource != null && gammaSource.yResolution > 0.0F && gammaSource.yResolution != 1.0F) {
                double gamma = gammaSource.yResolution;
                changed = true;
                int rowStart = 0;
                for (int row = 0; row < data.getHeight(); row++) {
                    int offset = rowStart;
                    for (int col = 0; col < data.getWidth(); col++) {
                        bytes[offset + 0] = (byte) ColorMatrixHelper.applyGammaChannel(bytes[offset + 0], gamma);
                        bytes[offset + 1] = (byte) ColorMatrixHelper.applyGammaChannel(bytes[offset + 1], gamma);
                        bytes[offset + 2] = (byte) ColorMatrixHelper.applyGammaChannel(bytes[offset + 2], gamma);
                        bytes[offset + 3] = (byte) ColorMatrixHelper.applyGammaChannel(bytes[offset + 3], gamma);
                        offset += 4;
                    }
                    rowStart += data.getStride();
                }
            }
            // Threshold: the limit is the fractional part of xResolution times 255, so 0.5 or 2.5
            // give 127.5 and -0.25 gives 0.75·255 = 191.25. A positive whole number gives 255,
            // which turns every colour channel to 0, while 0 gives limit 0, so any nonzero channel
            // becomes 255.
            if (settings.isTiled) {
                float fraction = settings.xResolution - (int) settings.xResolution;
                float limit = (fraction < 0.0F ? 1.0F + fraction : fraction) * 255.0F;
                if (fraction == 0.0F && settings.xResolution > 0.0F) {
                    limit = 255.0F;
                }
                changed = true;
                int rowStart = 0;
                for (int row = 0; row < data.getHeight(); row++) {
                    int offset = rowStart;
                    for (int col = 0; col < data.getWidth(); col++) {
                        // Blue, green and red strictly above the limit become 255 and the rest 0;
                        // alpha is left as it is.
                        bytes[offset + 0] = (byte) ((bytes[offset + 0] & 0xff) > limit ? 255 : 0);
                        bytes[offset + 1] = (byte) ((bytes[offset + 1] & 0xff) > limit ? 255 : 0);
                        bytes[offset + 2] = (byte) ((bytes[offset + 2] & 0xff) > limit ? 255 : 0);
                        offset += 4;
                    }
                    rowStart += data.getStride();
                }
            }
            // Converts each pixel from the sRGB profile to CMYK through a ColorTransform2 whose
            // target is either the file named by description or the profile from
            // IccProfileLoader.loadRswopProfile. It then writes the inverted chosen channel as
            // gray into blue, green and red; alpha is kept.
            if (settings.hasAlpha) {
                changed = true;
                Stream sourceProfile = IccProfileLoader.loadSrgbProfile().getStream();
                Stream targetProfile;
                if (settings.description != null) {
                    File file = new File(settings.description);
                    // A description that is not an existing absolute file path throws before any
                    // pixel is converted by this effect.
                    if (!file.isFile() || !file.isAbsolute() || !file.exists()) {
                        throw new NotImplementedException("File path is not exist or is not absolute. Color-profile's filepath must be absolute.");
                    }
                    targetProfile = new FileStream(settings.description, 3);
                } else {
                    targetProfile = IccProfileLoader.loadRswopProfile().getStream();
                }
                ColorTransform2 transform = new ColorTransform2(sourceProfile, targetProfile);
                int rowStart = 0;
                for (int row = 0; row < data.getHeight(); row++) {
                    int offset = rowStart;
                    for (int col = 0; col < data.getWidth(); col++) {
                        // The bytes are passed as alpha, red, green, blue, reordered from their B,
                        // G, R, A storage.
                        CmykColor cmyk = ColorConverter2.toCmyk(bytes[offset + 3] & 0xff, bytes[offset + 2] & 0xff,
                                bytes[offset + 1] & 0xff, bytes[offset + 0] & 0xff, transform);
                        float channel = 0.0F;
                        // rowsPerStrip picks the channel: 0 cyan, 1 magenta, 2 yellow, 3 black;
                        // any other value leaves channel 0, so the pixel turns white. A full
                        // channel of 255 gives gray 0 and a zero channel gives gray 255.
                        if (settings.rowsPerStrip == 0) {
                            channel = (cmyk.getCyan() & 0xff) / 255.0F;
                        } else if (settings.rowsPerStrip == 1) {
                            channel = (cmyk.getMagenta() & 0xff) / 255.0F;
                        } else if (settings.rowsPerStrip == 2) {
                            channel = (cmyk.getYellow() & 0xff) / 255.0F;
                        } else if (settings.rowsPerStrip == 3) {
                            channel = (cmyk.getBlack() & 0xff) / 255.0F;
                        }
                        byte gray = (byte) (int) ((1.0F - channel) * 255.0F);
                        bytes[offset + 0] = gray;
                        bytes[offset + 1] = gray;
                        bytes[offset + 2] = gray;
                        offset += 4;
                    }
                    rowStart += data.getStride();
                }
            }
            // Color key: a pixel is made fully transparent when its blue, green and red each fall
            // within the inclusive range from the stripOffsets color to the stripByteCounts color;
            // e.g. bounds (10,10,10) to (20,20,20) clear a pixel (15,12,20) but keep (15,12,21).
            int[] keyPixel = new int[4];
            if (!colorKeySource.stripOffsets.isEmpty() && !colorKeySource.stripByteCounts.isEmpty()) {
                int lowBlue = colorKeySource.stripOffsets.getBlue() & 0xff;
                int highBlue = colorKeySource.stripByteCounts.getBlue() & 0xff;
                int lowGreen = colorKeySource.stripOffsets.getGreen() & 0xff;
                int highGreen = colorKeySource.stripByteCounts.getGreen() & 0xff;
                int lowRed = colorKeySource.stripOffsets.getRed() & 0xff;
                int highRed = colorKeySource.stripByteCounts.getRed() & 0xff;
                int height = copyData.getHeight();
                int width = copyData.getWidth();
                for (int row = 0; row < height; row++) {
                    for (int col = 0; col < width; col++) {
                        copyData.readPixels(col, row, keyPixel);
                        int blue = keyPixel[0] & 0xff;
                        int green = keyPixel[1] & 0xff;
                        int red = keyPixel[2] & 0xff;
                        if (blue >= lowBlue && blue <= highBlue && green >= lowGreen && green <= highGreen && red >= lowRed
                                && red <= highRed) {
                            // Pixels inside the color key range become transparent
                            bytes[(row * width + col) * 4 + 3] = 0;
                        }
                    }
                }
                changed = true;
            }
            // Color matrix: each output is a weighted sum of red, green, blue, alpha and a
            // constant 255 through the 5×5 matrix, row index for the input and column for the
            // output (0 red, 1 green, 2 blue, 3 alpha). Alpha is computed first; an exact 0 clears
            // the whole pixel, otherwise all four results are clamped to 0..255.
            if (matrixSource.compressionType != null) {
                int rowStart = 0;
                // sampleCount controls gray pixels (equal red, green and blue): 0 treats them like
                // others, 1 leaves them untouched, and any other value uses the photometric matrix
                // for them.
                int matrixFlags = matrixSource.sampleCount;
                for (int row = 0; row < data.getHeight(); row++) {
                    int offset = rowStart;
                    for (int col = 0; col < data.getWidth(); col++) {
                        int blue = bytes[offset] & 0xff;
                        int green = bytes[offset + 1] & 0xff;
                        int red = bytes[offset + 2] & 0xff;
                        int alpha = bytes[offset + 3] & 0xff;
                        if (alpha < 0 || blue < 0 || red < 0 || green < 0) {
                            throw new ArgumentException("a=" + alpha + ", r=" + red + ", g=" + green + ", b=" + blue);
                        }
                        ColorMatrix2 matrix;
                        if (matrixFlags != 0 && blue == green && blue == red) {
                            if (matrixFlags == 1) {
                                offset += 4;
                                continue;
                            }
                            matrix = matrixSource.photometric;
                        } else {
                            matrix = matrixSource.compressionType;
                        }
                        // E.g. an identity matrix with getMatrix33 set to 0.5 halves alpha, so 200
                        // becomes 100 while the colour channels stay as they were.
                        int newAlpha = (int) (red * matrix.getMatrix03() + green * matrix.getMatrix13()
                                + blue * matrix.getMatrix23() + alpha * matrix.getMatrix33() + 255.0F * matrix.getMatrix43());
                        if (newAlpha == 0) {
                            bytes[offset] = 0;
                            bytes[offset + 1] = 0;
                            bytes[offset + 2] = 0;
                            bytes[offset + 3] = 0;
                            offset += 4;
                        } else {
                            int newRed = (int) (red * matrix.getMatrix00() + green * matrix.getMatrix10()
                                    + blue * matrix.getMatrix20() + alpha * matrix.getMatrix30()
                                    + 255.0F * matrix.getMatrix40());
                            int newGreen = (int) (red * matrix.getMatrix01() + green * matrix.getMatrix11()
                                    + blue * matrix.getMatrix21() + alpha * matrix.getMatrix31()
                                    + 255.0F * matrix.getMatrix41());
                            int newBlue = (int) (red * matrix.getMatrix02() + green * matrix.getMatrix12()
                                    + blue * matrix.getMatrix22() + alpha * matrix.getMatrix32()
                                    + 255.0F * matrix.getMatrix42());
                            // Results are truncated toward zero by the int casts before clamping,
                            // then written back in B, G, R, A order through the reused color
                            // object.
                            color.setArgb(Color32.fromArgb(newAlpha < 0 ? 0 : newAlpha > 255 ? 255 : newAlpha,
                                    newRed < 0 ? 0 : newRed > 255 ? 255 : newRed,
                                    newGreen < 0 ? 0 : newGreen > 255 ? 255 : newGreen,
                                    newBlue < 0 ? 0 : newBlue > 255 ? 255 : newBlue).toArgb());
                            bytes[offset] = color.getBlue();
                            bytes[offset + 1] = color.getGreen();
                            bytes[offset + 2] = color.getRed();
                            bytes[offset + 3] = color.getAlpha();
                            offset += 4;
                        }
                    }
                    rowStart += data.getStride();
                }
                changed = true;
            }
            // Only an applied effect replaces rgbValues with the edited bytes; otherwise it keeps
            // whatever was stored before.
            if (changed) {
                rgbValues.value = new ObjectIdentity(Handle.of(bytes));
            }
        }
    }

    /**
     * Acts only when the source rectangle reaches past the bitmap's right or bottom edge. Unless
     * colorDepth is 4, the bitmap is tiled with a TextureBrush2 built from colorDepth, the
     * requested size is cut out and bounds[0] becomes the new bitmap's full area at the origin.
     * With colorDepth 4 and non-null dimensions, the part of the source inside the bitmap is
     * mapped to the destination and filled on the context with a SolidBrush2 made from dimensions;
     * the bitmap is returned unchanged.
     */
    private RasterBitmap clipToBounds(RasterBitmap bitmap, FloatPoint[] destPoints, RectangleF2[] bounds,
            ImageFrameSet imgFrameSet) {
        if (imgFrameSet == null) {
            return bitmap;
        }
        RectangleF2 srcRect = bounds[0];
        Rectangle2D bounds2D = srcRect.toAwtRectangle().getBounds2D();
        if (bounds2D.getX() + bounds2D.getWidth() > bitmap.width() || bounds2D.getY() + bounds2D.getHeight() > bitmap.height()) {
            if (imgFrameSet.colorDepth != 4) {
                // Tile the image to cover the requested area, then cut the requested part out
                float offsetX = srcRect.getX() > bitmap.width() ? bitmap.width() % srcRect.getX() : srcRect.getX();
                // As with offsetX above, a start inside the bitmap is used as is and one beyond it
                // is replaced by the bitmap size modulo the start; e.g. width 100 with x 30 gives
                // 30, and with x 150 gives 100 % 150 = 100.
                float offsetY = srcRect.getY() > bitmap.height() ? bitmap.height() % srcRect.getY() : srcRect.getY();
                float remainingWidth = bitmap.width() - offsetX;
                float remainingHeight = bitmap.height() - offsetY;
                // The tile rectangle starts at offsetY, so tiling begins with the rows from that
                // offset; only the x offset is handled by cropping.
                RectangleF2 tileRect = new RectangleF2(0.0F, offsetY, bitmap.width(), remainingHeight);
                TextureBrush2 brush = new TextureBrush2(bitmap, imgFrameSet.colorDepth, tileRect);
                // The tiled canvas is offsetX wider than requested, so cropping from offsetX keeps
                // exactly the requested width; e.g. a 250-wide request with offset 30 fills 280
                // columns and keeps columns 30 to 279.
                float tiledWidth = bounds[0].getWidth() + offsetX;
                float tiledHeight = bounds[0].getHeight();
                RasterBitmap tiled = new RasterBitmap(Math.round(tiledWidth), Math.round(tiledHeight));
                Graphics2.create(tiled).fillRectangle(brush, 0.0F, 0.0F, tiledWidth, tiledHeight);
                bitmap = tiled.crop(new Rectangle2(Math.round(offsetX), 0, Math.round(bounds[0].getWidth()),
                        Math.round(bounds[0].getHeight())));
                // The caller reads these bounds back as the source rectangle for snapping and
                // drawing the cropped bitmap.
                bounds[0] = new RectangleF2(0.0F, 0.0F, bitmap.width(), bitmap.height());
            } else if (imgFrameSet.dimensions != null) {
                Matrix2 matrix = buildTransform(destPoints, srcRect);
                ClipBoundsProvider region = new ClipBoundsProvider(srcRect.copy());
                region.intersect(new Rectangle2(0, 0, bitmap.width(), bitmap.height()));
                region.transform(matrix);
                awt.fillRegion(new SolidBrush2(imgFrameSet.dimensions), region);
            }
        }
        return bitmap;
    }

    /**
     * Builds the destination parallelogram as an Area through the context's world transform. When
     * a clip exists, which is read while the pixel transform is active, the area is further taken
     * through the saved Graphics2D transform and intersected with it. The saved transform is
     * restored before returning.
     */
    private Area createClipArea(FloatPoint[] destPoints) {
        AffineTransform savedTransform = awt.getGraphics().getTransform();
        awt.getGraphics().setTransform(ColorMatrixHelper.getPixelTransform(awt.getGraphics()));
        Shape clip = awt.getGraphics().getClip();
        GraphicsPath2 path = createParallelogramPath(destPoints);
        Area area = new Area(path.getPath().toShape()).createTransformedArea(awt.getTransform().getTransform());
        if (clip != null) {
            area = area.createTransformedArea(savedTransform);
            area.intersect(new Area(clip));
        }
        awt.getGraphics().setTransform(savedTransform);
        return area;
    }

    /**
     * Example: (0,0), (10,0), (0,5) give the fourth corner (10,5); listing the corners as first,
     * second, fourth, third traces the outline in order without crossing.
     */
    private GraphicsPath2 createParallelogramPath(FloatPoint[] destPoints) {
        // The fourth corner completes the parallelogram spanned by the three points
        FloatPoint fourth = new FloatPoint(destPoints[1].getX() + destPoints[2].getX() - destPoints[0].getX(),
                destPoints[1].getY() + destPoints[2].getY() - destPoints[0].getY());
        GraphicsPath2 path = new GraphicsPath2();
        path.addPolylinePoints(new FloatPoint[]{destPoints[0], destPoints[1], fourth, destPoints[2]});
        path.closeFigure();
        return path;
    }

    /**
     * Leaves an identity matrix as it is. Otherwise each requested axis is translated by minus
     * half of its scale plus shear. The image's origin, top-right and bottom-left corners are
     * mapped through the result and moved by half a unit in x and y, and a new matrix from the
     * image rectangle onto those three points is returned.
     */
    private static Matrix2 adjustPixelOffset(SourceImage image, Matrix2 matrix, boolean offsetX, boolean offsetY) {
        if (matrix.isIdentity()) {
            return matrix;
        }
        if (offsetX || offsetY) {
            matrix.translateOrdered(offsetX ? -(float) (matrix.getTransform().getScaleX() + matrix.getTransform().getShearX()) / 2.0F : 0.0F,
                    offsetY ? -(float) (matrix.getTransform().getScaleY() + matrix.getTransform().getShearY()) / 2.0F : 0.0F, 1);
        }
        FloatPoint[] corners = {new FloatPoint(0.0F, 0.0F), new FloatPoint(image.width(), 0.0F),
                new FloatPoint(0.0F, image.height())};
        matrix.transformFloatPoints(corners);
        for (int i = 0; i < corners.length; i++) {
            corners[i].setX(corners[i].getX() + 0.5F);
            corners[i].setY(corners[i].getY() + 0.5F);
        }
        return new Matrix2(RectangleF2.fromRectangle(new Rectangle2(0, 0, image.width(), image.height())), corners);
    }

    /**
     * Maps (x, y) through the matrix, rounds the result up to whole numbers, maps that back
     * through the inverse and returns how far the input must move to land there. E.g. with a pure
     * scale of 2, x 5.2 maps to 10.4, snaps to 11, maps back to 5.5 and returns about 0.3; a point
     * already on a whole pixel returns 0.
     */
    private float[] transformPoint(float x, float y, Matrix2 matrix) {
        Matrix2 copy = matrix.copy();
        float offsetX = 0.0F;
        float offsetY = 0.0F;
        FloatPoint[] points = {new FloatPoint(x, y)};
        copy.transformFloatPoints(points);
        float deviceX = points[0].getX();
        float deviceY = points[0].getY();
        float ceilX = (float) Math.ceil(deviceX);
        float ceilY = (float) Math.ceil(deviceY);
        FloatPoint[] snapped = {new FloatPoint(ceilX, ceilY)};
        copy.invert();
        copy.transformFloatPoints(snapped);
        float snappedX = snapped[0].getX();
        float snappedY = snapped[0].getY();
        return new float[]{snappedX - x, snappedY - y};
    }

    /**
     * Converts a page-space offset to unit 2 using the context resolution and the default dpi, and
     * multiplies by the page scale unless the page unit is 1. For an image below the default dpi,
     * each axis shrinks further by the image dpi over getDefaultDpiX; e.g. an image at half that
     * dpi halves the offset.
     */
    private float[] convertToDeviceUnits(float x, float y, SourceImage image) {
        float offsetX = 0.0F;
        float offsetY = 0.0F;
        float deviceX = (float) ColorMatrixHelper.convertUnits(awt.getPageUnit(), 2, x, awt.getResolutionX(),
                ColorMatrixHelper.getDefaultDpiX());
        float deviceY = (float) ColorMatrixHelper.convertUnits(awt.getPageUnit(), 2, y, awt.getResolutionY(),
                ColorMatrixHelper.getDefaultDpiY());
        if (awt.getPageUnit() != 1) {
            deviceX *= awt.getPageScale();
            deviceY *= awt.getPageScale();
        }
        if (image.dpiX() < ColorMatrixHelper.getDefaultDpiX()) {
            deviceX *= image.dpiX() / ColorMatrixHelper.getDefaultDpiX();
        }
        if (image.dpiY() < ColorMatrixHelper.getDefaultDpiX()) {
            deviceY *= image.dpiY() / ColorMatrixHelper.getDefaultDpiX();
        }
        return new float[]{deviceX, deviceY};
    }

    /**
     * Metafiles pass through. When requestedInterpolation is not 2, 7 or 6, the current frame is
     * drawn with an identity transform onto a new bitmap one pixel wider and taller, so the extra
     * right column and bottom row are not painted by the image. For those three modes the image is
     * returned as is.
     */
    private SourceImage computeScaleFactors(SourceImage image) {
        if (image instanceof TextEncoding) {
            return image;
        }
        if (awt.requestedInterpolation.intValue() != 2 && awt.requestedInterpolation.intValue() != 7
                && awt.requestedInterpolation.intValue() != 6) {
            // Copy onto a bitmap one pixel larger in each direction
            RasterBitmap padded = new RasterBitmap(image.width() + 1, image.height() + 1);
            Graphics2 context = Graphics2.create(padded);
            context.getGraphics().drawImage(image.currentFrame().getImage(), new AffineTransform(), null);
            context.dispose();
            return padded;
        }
        return image;
    }

    /**
     * Returns a shrunk copy from createScaledBitmap when drawing at size would shrink a raster
     * image, and otherwise the image itself; the scale factors are the target size over the
     * current frame size, e.g. 400×300 into 100×150 gives 0.25 and 0.5.
     */
    private SourceImage scaleImage(SourceImage image, SizeF2 size) {
        int width = image.currentFrame().getImage().getWidth(null);
        int height = image.currentFrame().getImage().getHeight(null);
        double scaleX = (double) size.getWidth() / width;
        double scaleY = (double) size.getHeight() / height;
        int compareX = ColorMatrixHelper.compareValues(scaleX, 1.0);
        int compareY = ColorMatrixHelper.compareValues(scaleY, 1.0);
        boolean smoothInterpolation = awt.getGraphics().getRenderingHints().get(RenderingHints.KEY_INTERPOLATION)
                != RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR;
        double[] scales = {Math.abs(scaleX), Math.abs(scaleY)};
        // resampleRequired is false whenever requestedInterpolation is 1 with antialiasing 3 and
        // quality mode 0, the image is not a RasterBitmap, or neither compare result is -1.
        // Otherwise it is true unless the combined test on the interpolation hint, antialiasing,
        // quality and interpolation modes holds.
        boolean resampleRequired = !(awt.requestedInterpolation.intValue() == 1 && awt.getAntialiasing() == 3
                && awt.getRenderQualityMode() == 0 || !(image instanceof RasterBitmap) || compareX != -1 && compareY != -1
                || (!smoothInterpolation || awt.getAntialiasing() == 3 || awt.getAntialiasing() == -1
                || awt.getRenderQualityMode() == -1)
                && (!smoothInterpolation || awt.getRenderQualityMode() == 0 || awt.getRenderQualityMode() == -1)
                && (awt.getInterpolationMode() != 3 || awt.getAntialiasing() != 3 || awt.getRenderQualityMode() != 0));
        // With requestedInterpolation 3, compositing mode 3 or 0 and quality mode 0, the image is
        // returned unchanged before any resampling.
        if (awt.requestedInterpolation.intValue() == 3 && (awt.getCompositingMode() == 3 || awt.getCompositingMode() == 0)
                && awt.getRenderQualityMode() == 0) {
            return image;
        }
        // Scaling runs when resampleRequired holds, or when a raster image shrinks on an axis
        // under interpolation mode 2, 7 or 6. Each axis takes the new size only if it shrinks:
        // 400×300 into 100×600 asks createScaledBitmap for 100×300, and the returned bitmap keeps
        // the full 400×300 size.
        if (resampleRequired || (compareX == -1 || compareY == -1) && image instanceof RasterBitmap
                && (scales[0] < 1.0 || scales[1] < 1.0) && awt.getInterpolationMode() != 5
                && (awt.getInterpolationMode() == 2 || awt.getInterpolationMode() == 7 || awt.getInterpolationMode() == 6)) {
            int newWidth = (int) (width * scales[0]);
            int newHeight = (int) (height * scales[1]);
            // A target size that truncates to zero, e.g. 400 wide scaled by 0.001, skips scaling
            // and returns the image unchanged.
            if (newWidth > 0 && newHeight > 0) {
                image = createScaledBitmap(image, scales[0] < 1.0 ? newWidth : width, scales[1] < 1.0 ? newHeight : height);
            }
        }
        return image;
    }
}
