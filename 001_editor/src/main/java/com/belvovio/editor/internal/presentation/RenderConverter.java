/*
 * Turns a shape fill into something that can paint it, in two parallel families. convertObject and
 * convertImage build Brush2 objects: solid brushes, GradientBrush or DrawingState gradients, and
 * image brushes that carry encoded bytes. convertGeometry and convertToGeometry build
 * TransformablePaint objects: BitmapSurface, LinearGradientBrush, PathGradientBrush2 or
 * TextureBrush2. Both families switch on getFillKind (1 solid, 2 gradient, 3 pattern, 4 picture),
 * and a failed pattern or picture conversion falls back to the fore color. Rotated cases call
 * computeBoundingBox to get an axis-aligned box, then set rotation and flip on the brush transform
 * about the fill offset.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Brush2;
import com.belvovio.editor.internal.drawing6.DrawingState;
import com.belvovio.editor.internal.drawing6.EncodedImageBrush;
import com.belvovio.editor.internal.drawing6.GradientBase;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GradientBrush;
import com.belvovio.editor.internal.drawing6.ImageBrush;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.drawing6.Pen3;
import com.belvovio.editor.internal.drawing6.SolidBrush2;
import com.belvovio.editor.internal.c.a.s.internal.colors.ColorConverter;
import com.belvovio.editor.internal.c.a.s.internal.graphics.BitmapSurface;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.drawing.DefaultPaint;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TextureBrush2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.c.a.i.GraphicsPath;
import com.belvovio.editor.internal.c.a.s.internal.drawing2d.LinearGradientBrush;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.s.internal.brushes.PathGradientBrush2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.PointBuffer;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.imagecache.ShapeEntry;
import com.belvovio.editor.internal.c.a.s.internal.imagecache.ShapeKey;
import com.belvovio.editor.internal.imaging3.ImageFile;
import com.belvovio.editor.internal.c.a.s.internal.metrics.MatrixBuilder;
import com.belvovio.editor.internal.c.a.s.internal.metrics.PlatformPaths;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.ImageUtils;
import com.belvovio.editor.internal.imaging.util.MatrixHelper;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * Converts shape fills to brushes and paints used for rendering.
 */
class RenderConverter {
    /**
     * Computed once when the class loads, as 72 scaled by SenderPhoneWorkField.getDpiScale.
     * convertGeometry passes it as the dpi for pattern and tiled picture paints, and convertBitmap
     * uses it as the scale numerator. With a scale of 1 it is 72, so buildImageMatrix's factor is
     * 72 / 72 = 1.
     */
    private static final float defaultPointSize = 72f * SenderPhoneWorkField.getDpiScale();

    /**
     * Rotates points by angle degrees about (cx, cy) and returns the min/max box around the
     * rotated points. The points are the path's points when the path has more than two, otherwise
     * the four corners of bounds. Example: the segment (0,0)-(10,0) rotated 90 about the origin
     * maps (10,0) to (0,10), giving a box at (0,0) of width 0 and height 10. Callers pass the
     * negated fill rotation to undo a shape's rotation about its offset.
     */
    public static RectangleF computeBoundingBox(GraphicsPath path, RectangleF bounds, float angle, float cx, float cy) {
        PointF[] points;
        Matrix transform = new Matrix();
        transform.rotateAt(angle, new PointF(cx, cy));

        // A null path, or one with two or fewer points, uses the rectangle corners instead. When
        // the path is used, the bounds argument plays no part.
        if ((path != null) && (path.getPointCount() > 2)) {
            int count = path.getPointCount();
            // Copies the samples into a separately allocated array, so the in-place rotation below
            // works on that array rather than on the one returned by getPoints.
            points = (PointF[]) ArrayHelper2.toArray(ArrayHelper2.createArray(TypeHelper.getTypeInfo(PointF.class), count));
            PointF[] samples = path.getPoints();
            for (int i = 0; i < count; i++) {
                samples[i].copyTo(points[i]);
            }
        } else {
            points =
                    new PointF[] { new PointF(bounds.getLeft(), bounds.getTop()), new PointF(bounds.getRight(), bounds.getTop()),
                            new PointF(bounds.getRight(), bounds.getBottom()), new PointF(bounds.getLeft(), bounds.getBottom()) };
        }

        // transformPoints rewrites the array elements in place.
        transform.transformPoints(points);
        // Index 0 is always present, because the array holds either more than two path points or
        // four corners. The running extremes start from it.
        float minX = points[0].getX();
        float maxX = points[0].getX();
        float minY = points[0].getY();
        float maxY = points[0].getY();

        for (int i = 1; i < points.length; i++) {
            if (minX > points[i].getX()) {
                minX = points[i].getX();
            }
            if (maxX < points[i].getX()) {
                maxX = points[i].getX();
            }
            if (minY > points[i].getY()) {
                minY = points[i].getY();
            }
            if (maxY < points[i].getY()) {
                maxY = points[i].getY();
            }
        }

        // Width and height are never negative. A horizontal segment rotated by 0 gives height 0,
        // which some callers clamp afterwards.
        return new RectangleF(minX, minY, (maxX - minX), (maxY - minY));
    }

    /**
     * Fixes the dpi at 96, so the gradient padding factor becomes 96 / 72 ≈ 1.33 and picture sizes
     * are computed for 96 dpi.
     */
    public static Brush2 convertImage(ShapeFill fill) {
        return convertObject(fill, 96f);
    }

    /**
     * Uses a copy of the fore color, so the brush does not hold the fill's own Color2 instance.
     */
    public static SolidBrush2 convertSolid(ShapeFill fill) {
        return new SolidBrush2(ColorConverter.fromNativeColor(fill.getForeColor().copy()));
    }

    /**
     * Builds a Brush2 gradient. Path type 1 gives a linear GradientBrush, and any other path type
     * gives a DrawingState outlined by the fill path or its box, with a chosen center. Stops from
     * getStops(true) become a PointBuffer of colors and positions. When that buffer is null, the
     * first entry of getColors supplies the color instead.
     */
    public static GradientBase convertDrawing(GradientFill2 fill, float dpi) {
        float startAngle = fill.getAngle();
        PointBuffer colors = ShapeFill.buildGradientStops(fill.getStops(true));

        switch (fill.getPathType()) {
            case 1:
                // Works on a copy, so the in-place copyTo calls below never change the fill's
                // bounds.
                RectangleF bounds = fill.getBounds().copyRect();

                // Rotations of 0.1 degrees or less are treated as none. Unless the fill is also
                // flipped, the angle and bounds are then used unchanged.
                if ((MathHelper.abs(fill.getRotation()) > 0.1) || fill.isFlipH() || fill.isFlipV()) {
                    // Turns the angle into a direction vector so a flip can negate one component,
                    // and atan2 turns it back. Example: 30 degrees flipped horizontally gives cos
                    // -0.866 and sin 0.5, so temp is 150. Flipped vertically it gives -30, and
                    // flipped both ways -150.
                    double cos = MathHelper.cos(((double) startAngle / 180 * Math.PI));
                    double sin = MathHelper.sin(((double) startAngle / 180 * Math.PI));
                    if (fill.isFlipH()) {
                        cos = -cos;
                    }
                    if (fill.isFlipV()) {
                        sin = -sin;
                    }

                    float temp = (float) (MathHelper.atan2(sin, cos) * 180 / Math.PI);
                    // The path is cloned and flattened so that curves add their sampled points to
                    // the box. The original path stays untouched, and the clone is disposed
                    // afterwards.
                    if (fill.getPath() != null) {
                        GraphicsPath pp = (GraphicsPath) fill.getPath().deepClone();
                        pp.flatten();
                        // First undoes the shape rotation about the offset to get the unrotated
                        // extent. It then rotates that box by -temp to measure the extent along
                        // the gradient direction.
                        computeBoundingBox(pp, (fill.getBounds().copyRect()), -fill.getRotation(), fill.getOffset().getX(), fill.getOffset()
                                .getY())
                                .copyTo(bounds);
                        computeBoundingBox(null, (bounds.copyRect()), -temp, fill.getOffset().getX(), fill.getOffset()
                                .getY())
                                .copyTo(bounds);
                        pp.dispose();
                    } else {
                        computeBoundingBox(null, (fill.getBounds().copyRect()), -fill.getRotation(), fill.getOffset().getX(), fill.getOffset()
                                .getY())
                                .copyTo(bounds);
                        computeBoundingBox(null, (bounds.copyRect()), -temp, fill.getOffset().getX(), fill.getOffset()
                                .getY())
                                .copyTo(bounds);
                    }

                    // Rotates a zero-height segment, spanning the measured width at the offset's
                    // y, by temp plus the shape rotation. The result is the box of the gradient
                    // axis in page orientation.
                    computeBoundingBox(null, new RectangleF(bounds.getX(), fill.getOffset().getY(), bounds.getWidth(), 0), temp
                            + fill.getRotation(), fill.getOffset().getX(), fill.getOffset().getY())
                            .copyTo(bounds);
                    // An axis at 0 or 90 degrees gives a zero height or width. Both sides are
                    // raised to at least 1 so the gradient rectangle is never degenerate.
                    if (bounds.getWidth() < 1) {
                        bounds.setWidth((float) 1);
                    }
                    if (bounds.getHeight() < 1) {
                        bounds.setHeight((float) 1);
                    }

                    // From here the brush angle is the flipped direction plus the shape rotation.
                    startAngle = temp + fill.getRotation();
                }

                // Above 72 dpi, the box grows by dpi/72 units in each direction. Example: dpi 96
                // gives factor 1.333, so 100 × 50 becomes 101.33 × 51.33. At 72 or below nothing
                // is added.
                float factor = (float) dpi / 72;
                if (factor > 1f) {
                    bounds.setWidth((float) (bounds.getWidth() + factor));
                    bounds.setHeight((float) (bounds.getHeight() + factor));
                }
                GradientBrush glb;
                if (colors != null) {
                    RectangleF rect =
                            ShapeFill.roundBounds((fill.getTransform().transform((bounds.copyRect()))).copyRect()).copyRect();

                    // An angle of exactly 180 resets the height to width plus 45. Example: width
                    // 100 gives height 145.
                    if ((float) startAngle == (float) 180) {
                        rect.setHeight((float) (rect.getWidth() + 45));
                    }
                    // The two end colors come from the first and last stop.
                    glb =
                            new GradientBrush(rect.copyRect(), ColorConverter.fromNativeColor(colors.getPoints()[0].copy()), ColorConverter.fromNativeColor(colors
                                    .getPoints()[colors.getPoints().length - 1].copy()));
                } else {
                    // With no stops, both ends take the first color of getColors, so the brush
                    // paints one flat color.
                    RectangleF rect =
                            ShapeFill.roundBounds(fill.getTransform().transform(bounds.copyRect()).copyRect()).copyRect();
                    glb =
                            new GradientBrush(rect, ColorConverter.fromNativeColor(((Color2) fill.getColors().getValues().get_Item(0)).copy()), ColorConverter.fromNativeColor(((Color2) fill.getColors()
                                    .getValues().get_Item(0))
                                    .copy()));
                }
                glb.setRatio(startAngle);
                if (colors != null) {
                    // One Pen3 for each stop, pairing its color with the position at the same
                    // index of getValues. The two arrays are read in parallel.
                    Pen3[] stops = new Pen3[colors.getPoints().length];
                    for (int i = 0; i < colors.getPoints().length; i++) {
                        stops[i] = new Pen3(ColorConverter.fromNativeColor(colors.getPoints()[i].copy()), colors.getValues()[i]);
                    }
                    glb.setStops(stops);
                }
                return glb;

            default:
                // Radial or path gradient. The fill bounds are used directly only when the
                // rotation is exactly 0. Any other value, however small, unrotates the path about
                // the offset to get its box.
                RectangleF boundsF =
                        (fill.getRotation() == 0f ? fill.getBounds()
                                : computeBoundingBox(fill.getPath(), (fill.getBounds().copyRect()), -fill.getRotation(), fill
                                        .getOffset().getX(), fill.getOffset().getY())).copyRect();

                // Corners of the box, used as the gradient outline when no usable path is
                // available.
                PointF[] pts =
                        new PointF[] { new PointF(boundsF.getLeft(), boundsF.getTop()), new PointF(boundsF.getRight(), boundsF.getTop()),
                                new PointF(boundsF.getRight(), boundsF.getBottom()), new PointF(boundsF.getLeft(), boundsF.getBottom()) };

                float rotation = fill.getRotation();
                GraphicsPath path = fill.getPath();
                RectangleF rect = fill.getTransform().transform(boundsF.copyRect()).copyRect();

                // pathSize and matrixSize each provide an origin and an extent. centerPoint is the
                // middle of pathSize, origin plus half the extent.
                PageVariableGetField pathSize = fill.getFillBounds().getVariable();
                PageVariableGetField matrixSize = fill.getTransform().getRenderBounds().getVariable();
                PointF3 centerPoint = PointF3.add(pathSize.origin, PointF3.divide(pathSize.extent, 2)).copy();

                // Twice the smallest distance from the center to any edge of matrixSize, which is
                // the side of the largest box centered there that still fits. Example: origin
                // (0,0), extent (1,1) and center (0.5,0.5) give 1. A center of (0.25,0.5) gives x
                // min(0.25, 0.75) × 2 = 0.5 against y 1, so the scale is 0.5.
                float scale =
                        MathHelper.min(MathHelper.min((centerPoint.x - matrixSize.origin.x), (matrixSize.origin.x + matrixSize.extent.x - centerPoint.x)) * 2, (MathHelper.min((centerPoint.y - matrixSize.origin.y), (matrixSize.origin.y + matrixSize.extent.y - centerPoint.y)) * 2));

                // Reads the center as fractions of boundsF and turns it into page coordinates.
                // Example: boundsF (10,20,100,50) with center (0.5,0.5) gives (60,45).
                centerPoint.x = boundsF.getX() + centerPoint.x * boundsF.getWidth();
                centerPoint.y = boundsF.getY() + centerPoint.y * boundsF.getHeight();

                GraphicsPath pathShape = path;
                // Shade mode 1 outlines the transformed rectangle. Mode 2 uses a square around the
                // center point, mode 3 keeps the path but cancels rotation, and any other mode
                // keeps the fill path.
                switch (fill.getShadeMode()) {
                    case 1:
                        pathShape = new GraphicsPath();
                        pathShape.addRectanglePath((rect.copyRect()));
                        break;
                    case 2:
                        // The square's side is d × cf, which equals the rectangle's diagonal times
                        // scale. Example: 30 × 40 with scale 1 gives d 30, diagonal 50, side 50.
                        float d = MathHelper.min(rect.getWidth(), rect.getHeight());
                        pathShape = new GraphicsPath();
                        float cf = (float) MathHelper.sqrt((rect.getWidth() * rect.getWidth())
                                + (rect.getHeight() * rect.getHeight()))
                                / d * scale;
                        pathShape.addRectangle((centerPoint.x - d * cf / 2), (centerPoint.y - d
                                * cf
                                / 2), (d * cf), (d * cf));

                        // Stops after the first are pulled toward 1 as 1 - (1 - v) / scale, so the
                        // color ramp fits inside the larger square. Example: scale 2 maps 0.5 to
                        // 0.75, while 1 stays 1. The array is changed in place and stored back.
                        if (colors != null) {
                            float factor1 = 1f / scale;
                            float[] values = colors.getValues();
                            for (int i = 1; i < values.length; i++) {
                                values[i] = (float) (1 - factor1 * (1 - values[i]));
                            }
                            colors.setValues(values);
                        }
                        break;

                    case 3:
                        rotation = 0;
                        break;
                }

                DrawingState drawing;
                // The path is used only if it has points and a positive height. Otherwise the four
                // box corners outline the gradient.
                if ((pathShape != null) && (pathShape.getPointCount() > 0) && (pathShape.getBounds().getHeight() > 0f)) {
                    FrameElement frameElement = FrameElement.create(pathShape.getPoints(), true);
                    drawing = new DrawingState(frameElement, new PointF());
                } else {
                    FrameElement frameElement = FrameElement.create(pts, true);
                    drawing = new DrawingState(frameElement, new PointF());
                }

                // Path types 2 to 5 put the center at the top-left, top-right, bottom-left or
                // bottom-right corner of boundsF. Any other type uses the computed center and
                // passes the pathSize extent to copyClipPathTo.
                switch (fill.getPathType()) {
                    case 2:
                        drawing.copyPathTo(new PointF(boundsF.getLeft(), boundsF.getTop()));
                        break;
                    case 3:
                        drawing.copyPathTo(new PointF(boundsF.getRight(), boundsF.getTop()));
                        break;
                    case 4:
                        drawing.copyPathTo(new PointF(boundsF.getLeft(), boundsF.getBottom()));
                        break;
                    case 5:
                        drawing.copyPathTo(new PointF(boundsF.getRight(), boundsF.getBottom()));
                        break;
                    default:
                        drawing.copyPathTo(new PointF(centerPoint.x, centerPoint.y));
                        drawing.copyClipPathTo(new PointF(pathSize.extent.x, pathSize.extent.y));
                        break;
                }

                // setMatrix gets the box only when both sides exceed 1 unit.
                if ((boundsF.getHeight() > 1) && (boundsF.getWidth() > 1)) {
                    drawing.setMatrix(boundsF.copyRect());
                }
                if (colors != null) {
                    Pen3[] stops = new Pen3[colors.getPoints().length];
                    for (int i = 0; i < colors.getPoints().length; i++) {
                        stops[i] = new Pen3(ColorConverter.fromNativeColor(colors.getPoints()[i].copy()), colors.getValues()[i]);
                    }
                    drawing.setColors(stops);
                }

                // Rotates about the fill offset by moving the offset to the origin, rotating, and
                // moving back. Shade mode 3 has already set rotation to 0, so it skips this.
                if (MathHelper.abs(rotation) > 0.1) {
                    float x0 = fill.getOffset().getX();
                    float y0 = fill.getOffset().getY();
                    drawing.getTransform().translate(x0, y0, 0);
                    drawing.getTransform().rotate(rotation, 0);
                    drawing.getTransform().translate(-x0, -y0, 0);
                }

                // The flip is composed after the rotation, scaling by -1 on each flipped axis
                // about the offset.
                if (fill.isFlipH() || fill.isFlipV()) {
                    drawing.getTransform().multiply(MatrixHelper.flipMatrix(fill.isFlipH() ? -1f : 1f, fill.isFlipV() ? -1f
                            : 1f, fill.getOffset().getX(), fill.getOffset().getY()), 0);
                }
                return drawing;
        }
    }

    @SuppressWarnings("resource")
    public static Brush2 convertObject(ShapeFill fill, float dpi) {
        // normalizeScale changes the fill itself before conversion, so later reads of the fill see
        // the normalized values.
        if (TypeHelper.isInstance2(fill, RotatedShapeBase.class)) {
            TypeHelper.asType(fill, RotatedShapeBase.class).normalizeScale();
        }

        switch (fill.getFillKind()) {
            case 1:
                return convertSolid(fill);
            case 2:
                return convertDrawing(((GradientFill2) fill), dpi);
            case 3:
                PatternFill pat = ((PatternFill) fill);
                // Any runtime failure while encoding the pattern is swallowed and replaced by a
                // solid brush in the fore color.
                try {
                    return convertImageObject(pat);
                } catch (RuntimeException ex) {
                    MiscUtils.ignoreException(ex);
                    return convertSolid(fill);
                }
            case 4:
                PictureFillBrush pfb = ((PictureFillBrush) fill);
                try {
                    // Fill mode 1 stretches the picture over the bounds. The one-element array
                    // carries the source rectangle in and out, because convertClippedBitmap may
                    // replace it with the size of a re-rendered image. The result is copied back
                    // and handed to applyBounds.
                    if (pfb.getFillMode() == 1) {
                        RectangleF rect = pfb.getBoundsRect().copyRect();
                        RectangleF[] boundsVar = new RectangleF[] { rect };
                        ImageBrush res = convertClippedBitmap(pfb, dpi, boundsVar);
                        boundsVar[0].copyTo(rect);

                        pfb.applyBounds(rect.copyRect());
                        return res;
                    } else {
                        return convertBitmap(pfb, dpi);
                    }
                } catch (RuntimeException ex) {
                    MiscUtils.ignoreException(ex);
                    return convertSolid(fill);
                }

            default:
                // Unknown fill kinds give a solid brush in Color2.empty.
                return new SolidBrush2(ColorConverter.fromNativeColor(Color2.empty().copy()));
        }
    }

    @SuppressWarnings("resource")
    public static ImageBrush convertImageObject(PatternFill pat) {
        // The pattern bitmap is encoded to bytes and disposed in the finally block whether or not
        // encoding succeeds. The brush built below holds only the bytes.
        RasterBitmap bmp = (RasterBitmap) pat.getImage();
        byte[] data;
        try {
            data = ImageUtils.saveToBytes((ImageBase) bmp);
        } finally {
            if (bmp != null) {
                bmp.dispose();
            }
        }
        // Starts from an identity Matrix2, so the rotation and flip below build on a clean
        // transform.
        ImageBrush imageBrush = new ImageBrush(data);
        imageBrush.setTransform(new Matrix2());

        if (MathHelper.abs(pat.getRotation()) > 0.1) {
            // shift center of the rotation
            imageBrush.getTransform().translate(pat.getOffset().getX(), pat.getOffset().getY(), 0);
            imageBrush.getTransform().rotate(pat.getRotation(), 0);
            imageBrush.getTransform().translate(-pat.getOffset().getX(), -pat.getOffset().getY(), 0);
        }

        if (pat.isFlipH() || pat.isFlipV()) {
            imageBrush.getTransform().multiply(MatrixHelper.flipMatrix(pat.isFlipH() ? -1f : 1f, pat.isFlipV() ? -1f : 1f, pat
                    .getOffset()
                    .getX(), pat.getOffset().getY()), 0);
        }

        return imageBrush;
    }

    /**
     * Builds an image brush stretched over the fill. Element 0 of rect is the source rectangle,
     * and a re-rendered image replaces it. The final three steps map that source rectangle onto
     * bounds. Example: bounds (10,20,200,100) and source (0,0,400,200) give scale 0.5, so source
     * (400,200) lands at (210,120).
     */
    private static ImageBrush convertClippedBitmap(PictureFillBrush pat, float dpi, RectangleF[] rect) {
        RectangleF bounds =
                (pat.getRotation() == 0f ? pat.getBounds() : computeBoundingBox(pat.getPath(), (pat.getBounds()
                        .copyRect()), -pat
                        .getRotation(), pat.getOffset().getX(), pat.getOffset().getY())).copyRect();
        ImageBase img = pat.getImageData();
        ImageBrush res = null;
        byte[] data = null;

        // An ImageFile is re-rendered at dpi/72 times the bounds size, and that size becomes the
        // source rectangle. Example: bounds 100 × 50 at dpi 144 give factor 2 and a 200 × 100
        // render.
        if (TypeHelper.isInstance2(img, ImageFile.class)) {
            float factor = (float) (dpi / 72f);
            SizeF sz =
                    new SizeF(pat.getBounds().getWidth() * factor, pat.getBounds().getHeight() * factor);

            data = ImageUtils.renderToBytes(pat.getFillSource2().getData(), sz.copy(), pat.getRenderTransform());
            rect[0] = new RectangleF(0, 0, sz.getWidth(), sz.getHeight());
            res = new ImageBrush(data, 4);
        } else {
            // Otherwise the entry's stored bytes are used when it has any. If it has none, the
            // image is encoded.
            ShapeEntry t = pat.getFillSource2();
            if (t != null) {
                data = (t.hasData()) ? (t.getData()) : (ImageUtils.saveToBytes(img));

                // For a shared entry with a cache, the entry is registered under a key built from
                // the bytes, and only when that key is absent, so repeats are skipped. The brush
                // then gets a deep clone of the entry's image along with the bytes.
                if (t.isShared() && (pat.getPictureSource() != null) && (pat.getPictureSource().cache != null)) {
                    ShapeKey key = ShapeKey.fromBytes(data);
                    if (!pat.getPictureSource().cache.getEntries().contains(key)) {
                        pat.getPictureSource().cache.getEntries().add(key, t);
                    }

                    ImageBase texture = TypeHelper.asType(t.getImage().deepClone(), ImageBase.class);
                    res = new EncodedImageBrush(texture, data, 4);
                } else {
                    res = new ImageBrush(data, 4);
                }
            }
        }

        // Rotation, then flip, then the source-to-bounds mapping are composed on one matrix.
        // Reordering them changes where the image lands.
        if (MathHelper.abs(pat.getRotation()) > 0.1) {
            float x0 = pat.getOffset().getX();
            float y0 = pat.getOffset().getY();

            res.getTransform().translate(x0, y0, 0);
            res.getTransform().rotate(pat.getRotation(), 0);
            res.getTransform().translate(-x0, -y0, 0);
        }
        if (res.getTransform() == null) {
            res.setTransform(new Matrix2());
        }
        if (pat.isFlipH() || pat.isFlipV()) {
            res.getTransform().multiply(MatrixHelper.flipMatrix(pat.isFlipH() ? -1f : 1f, pat.isFlipV() ? -1f : 1f, pat.getOffset()
                    .getX(), pat.getOffset().getY()), 0);
        }

        // Moves the source origin to the origin, scales by bounds size over source size, then
        // moves to the bounds origin.
        res.getTransform().translate(bounds.getX(), bounds.getY(), 0);
        res.getTransform().scaleWithOrder((bounds.getWidth() / rect[0].getWidth()), (bounds.getHeight() / rect[0].getHeight()), 0);
        res.getTransform().translate(-rect[0].getX(), -rect[0].getY(), 0);
        return res;
    }

    /**
     * Builds a tiled image brush. The tile size is the image's pixel size × dpi / image resolution
     * × getMatrix4. Example: a 300-pixel-wide image at 300 dpi, rendered at dpi 96 with a factor
     * of 1, is 96 units wide. An ImageFile is treated as 96 dpi on both axes.
     */
    private static ImageBrush convertBitmap(PictureFillBrush pat, float dpi) {
        RectangleF bounds =
                (pat.getRotation() == 0f ? pat.getBounds() : computeBoundingBox(pat.getPath(), (pat.getBounds()
                        .copyRect()), -pat
                        .getRotation(), pat.getOffset().getX(), pat.getOffset().getY())).copyRect();
        ImageBase img = pat.getImageData();

        ShapeEntry fn2 = pat.getFillSource2();
        // Uses the entry's stored bytes when present, otherwise encodes the image.
        byte[] data = fn2.hasData() ? (fn2.getData()) : (ImageUtils.saveToBytes(img));
        ImageBrush brush = new ImageBrush(data);

        float offsetX = bounds.getX();
        float offsetY = bounds.getY();

        float hres = PlatformPaths.getHorizontalDpi(img);
        float vres = PlatformPaths.getVerticalDpi(img);

        if (TypeHelper.isInstance2(img, ImageFile.class)) {
            vres = 96f;
            hres = 96f;
        }

        float width = img.getWidth() * dpi / hres * pat.getMatrix4().x;
        float height = img.getHeight() * dpi / vres * pat.getMatrix4().y;

        // The tile origin stays at the box origin for alignment 0 or unknown values. Cases 1 to 8
        // are top-center, top-right, middle-left, center, middle-right, bottom-left, bottom-center
        // and bottom-right. Example: a box at left 0 and 200 wide with a 96-wide tile, centered,
        // starts at x 52.
        switch (pat.getAlignment()) {
            case 1:
                offsetX = bounds.getLeft() + (bounds.getWidth() - width) / 2;
                break;
            case 2:
                offsetX = bounds.getRight() - width;
                break;
            case 3:
                offsetY = bounds.getTop() + (bounds.getHeight() - height) / 2;
                break;
            case 4:
                offsetX = bounds.getLeft() + (bounds.getWidth() - width) / 2;
                offsetY = bounds.getTop() + (bounds.getHeight() - height) / 2;
                break;
            case 5:
                offsetX = bounds.getRight() - width;
                offsetY = bounds.getTop() + (bounds.getHeight() - height) / 2;
                break;
            case 6:
                offsetY = bounds.getBottom() - height;
                break;
            case 7:
                offsetX = bounds.getLeft() + (bounds.getWidth() - width) / 2;
                offsetY = bounds.getBottom() - height;
                break;
            case 8:
                offsetX = bounds.getRight() - width;
                offsetY = bounds.getBottom() - height;
                break;
            default:
                break;
        }
        brush.setLowerBound(pat.getBrightness());

        if (MathHelper.abs(pat.getRotation()) > 0.1) {
            brush.getTransform().translate(pat.getOffset().getX(), pat.getOffset().getY(), 0);
            brush.getTransform().rotate(pat.getRotation(), 0);
            brush.getTransform().translate(-pat.getOffset().getX(), -pat.getOffset().getY(), 0);
        }

        if (pat.isFlipH() || pat.isFlipV()) {
            brush.getTransform().multiply(MatrixHelper.flipMatrix(pat.isFlipH() ? -1f : 1f, pat.isFlipV() ? -1f : 1f, pat.getOffset()
                    .getX(), pat.getOffset().getY()), 0);
        }

        // The last steps move the tiles to the aligned origin plus the getDrawMatrix offset. They
        // then scale by defaultPointSize / image resolution × getMatrix4. Example:
        // defaultPointSize 72 and hres 144 give 0.5 on x.
        brush.getTransform().translate((offsetX + pat.getDrawMatrix().x), (offsetY + pat.getDrawMatrix().y), 0);
        brush.getTransform()
                .scale((defaultPointSize / hres * pat.getMatrix4().x), (defaultPointSize / vres * pat.getMatrix4().y));

        return brush;
    }

    /**
     * Builds a TransformablePaint gradient. It first settles the center/start and edge/end colors,
     * then makes a LinearGradientBrush for path type 1 or a PathGradientBrush2 for any other type.
     */
    public static TransformablePaint convertGradientFill(GradientFill2 fill) {
        float startAngle = fill.getAngle();
        Color2 nativeStartColor = fill.getStartColor().copy();
        Color2 nativeEndColor = fill.getEndColor().copy();

        // In color mode 1, the end color is derived from the start color and the tint level. Below
        // 10 it darkens each channel to c × t / 9, so 0 gives black and 9 leaves it unchanged.
        // From 10 it lightens toward 255 as (255 - c) × (t - 9) / 10 + c. Example: t 14 and c 100
        // give 177, and t 19 gives 255. Integer division truncates each step, and the alpha comes
        // from the original end color.
        int colorMode = fill.getColorMode();
        int alpha = fill.getTintLevel();

        SortedList colorStops = fill.getStops(true);

        // The stops and both native colors were captured before updateState. The opacity is read
        // after it.
        fill.updateState();
        Color2 colorA = nativeStartColor.copy();
        Color2 colorB = nativeEndColor.copy();
        // Opacity in hundredths. A negative value swaps the two colors, and its absolute value
        // becomes the focus scale when there are no stops.
        float a1 = fill.getOpacity() / 100f;
        switch (colorMode) {
            case 1:
                nativeStartColor.copyTo(colorA);
                int a2 = alpha;
                int r;
                int g;
                int b2;
                if (a2 < 10) {
                    r = (colorA.getRed() & 0xff) * a2 / 9;
                    g = (colorA.getGreen() & 0xff) * a2 / 9;
                    b2 = (colorA.getBlue() & 0xff) * a2 / 9;
                } else {
                    r = (255 - (colorA.getRed() & 0xff)) * (a2 - 9) / 10 + (colorA.getRed() & 0xff);
                    g = (255 - (colorA.getGreen() & 0xff)) * (a2 - 9) / 10 + (colorA.getGreen() & 0xff);
                    b2 = (255 - (colorA.getBlue() & 0xff)) * (a2 - 9) / 10 + (colorA.getBlue() & 0xff);
                }

                Color2.fromArgb(nativeEndColor.getAlpha() & 0xff, r, g, b2).copyTo(colorB);
                break;
            default:
                break;
        }

        if (a1 < 0f) {
            // swap start and end colors
            Color2 tmp = colorA.copy();
            colorB.copyTo(colorA);
            tmp.copyTo(colorB);
        }

        LinearGradientBrush glb;
        PointBuffer colors = ShapeFill.buildGradientStops(colorStops);

        // Path type 1 runs the same bounds and angle derivation as convertDrawing, without the dpi
        // padding.
        switch (fill.getPathType()) {
            case 1:
                RectangleF bounds = fill.getBounds().copyRect();

                if ((MathHelper.abs(fill.getRotation()) > 0.1) || fill.isFlipH() || fill.isFlipV()) {
                    double cos = MathHelper.cos(((double) startAngle / 180 * Math.PI));
                    double sin = MathHelper.sin(((double) startAngle / 180 * Math.PI));
                    if (fill.isFlipH()) { // flip cos value if have been flipped horizontaly
                        cos = -cos;
                    }
                    if (fill.isFlipV()) { // flip sin value if have been flipped verticaly
                        sin = -sin;
                    }

                    float temp = (float) (MathHelper.atan2(sin, cos) * 180 / Math.PI);

                    if (fill.getPath() != null) {
                        GraphicsPath pp = (GraphicsPath) fill.getPath().deepClone();
                        pp.flatten();
                        computeBoundingBox(pp, (fill.getBounds().copyRect()), -fill.getRotation(), fill.getOffset().getX(), fill.getOffset()
                                .getY())
                                .copyTo(bounds);

                        computeBoundingBox(null, (bounds.copyRect()), -temp, fill.getOffset().getX(), fill.getOffset()
                                .getY())
                                .copyTo(bounds);

                        pp.dispose();
                    } else {
                        computeBoundingBox(null, (fill.getBounds().copyRect()), -fill.getRotation(), fill.getOffset().getX(), fill.getOffset()
                                .getY())
                                .copyTo(bounds);

                        computeBoundingBox(null, (bounds.copyRect()), -temp, fill.getOffset().getX(), fill.getOffset()
                                .getY())
                                .copyTo(bounds);
                    }

                    computeBoundingBox(null, new RectangleF(bounds.getX(), fill.getOffset().getY(), bounds.getWidth(), 0), temp
                            + fill.getRotation(), fill.getOffset().getX(), fill.getOffset().getY())
                            .copyTo(bounds);
                    if (bounds.getWidth() < 1) {
                        bounds.setWidth((float) 1);
                    }
                    if (bounds.getHeight() < 1) {
                        bounds.setHeight((float) 1);
                    }
                    startAngle = temp + fill.getRotation();
                }

                RectangleF rect = ShapeFill.roundBounds(fill.getTransform().transform((bounds.copyRect())).copyRect()).copyRect();

                if ((float) startAngle == (float) 180) {
                    rect.setHeight((float) (rect.getWidth() + 45));
                }

                // Explicit stops replace the two-color blend. With no stops, the focus scale |a1|
                // controls the blend instead.
                glb = new LinearGradientBrush(rect.copyRect(), colorA.copy(), colorB.copy(), startAngle);
                glb.setWrapMode(3);

                if (colors != null) {
                    glb.setInterpolationColors(colors);
                } else {
                    glb.setFocusScale(MathHelper.abs(a1), 1.0f);
                }

                // The fill's own matrix is multiplied in last, after the rectangle and angle are
                // final.
                glb.multiplyTransform(fill.getMatrix(), 1);

                return glb;

            default:
                // Path gradient. The box, corners, center and mode choices follow convertDrawing,
                // except for how scale is computed below.
                RectangleF boundsF =
                        (fill.getRotation() == 0f ? fill.getBounds()
                                : computeBoundingBox(fill.getPath(), (fill.getBounds().copyRect()), -fill.getRotation(), fill
                                        .getOffset().getX(), fill.getOffset().getY())).copyRect();

                PointF[] pts =
                        new PointF[] { new PointF(boundsF.getLeft(), boundsF.getTop()), new PointF(boundsF.getRight(), boundsF.getTop()),
                                new PointF(boundsF.getRight(), boundsF.getBottom()), new PointF(boundsF.getLeft(), boundsF.getBottom()) };

                float rotation = fill.getRotation();
                GraphicsPath path = fill.getPath();

                RectangleF rectF = fill.getTransform().transform(boundsF.copyRect()).copyRect();
                PageVariableGetField pathSize = fill.getFillBounds().getVariable();
                PageVariableGetField matrixSize = fill.getTransform().getRenderBounds().getVariable();

                PointF3 centerPoint = PointF3.add(pathSize.origin, PointF3.divide(pathSize.extent, 2)).copy();

                // These are doubled distances from the center to each edge of matrixSize. On each
                // axis, if either distance is under 1 the smaller one is used, otherwise the
                // larger. Example: center x 0.2 in extent 1 gives 0.4 and 1.6, so 0.4 is used. A
                // center of 0.5 gives 1 and 1, so 1 is used.
                float diffDLPX = MathHelper.abs(centerPoint.x - matrixSize.origin.x) * 2;
                float diffDRPX = MathHelper.abs(matrixSize.origin.x + matrixSize.extent.x - centerPoint.x) * 2;
                float diffDPY = MathHelper.abs(centerPoint.y - matrixSize.origin.y) * 2;
                float diffDPY2 = MathHelper.abs(matrixSize.origin.y + matrixSize.extent.y - centerPoint.y) * 2;
                float scaleX;
                if ((diffDLPX < 1) || (diffDRPX < 1)) {
                    scaleX = MathHelper.min(diffDLPX, diffDRPX);
                } else {
                    scaleX = MathHelper.max(diffDLPX, diffDRPX);
                }

                float scaleY;
                if ((diffDPY < 1) || (diffDPY2 < 1)) {
                    scaleY = MathHelper.min(diffDPY, diffDPY2);
                } else {
                    scaleY = MathHelper.max(diffDPY, diffDPY2);
                }

                // When both axes agree, the pathSize origin is subtracted from each, but only if
                // the result stays at 1 or more.
                if ((float) scaleX == (float) scaleY) {
                    PointF3 p1 = (pathSize.origin.copy());
                    if ((scaleX - p1.x) >= 1) {
                        scaleX -= p1.x;
                    }
                    if ((scaleY - p1.y) >= 1) {
                        scaleY -= p1.y;
                    }
                }
                // The larger axis value is used when it is at least 1, otherwise the smaller one.
                float scale = (MathHelper.max(scaleX, scaleY)) >= 1 ? (MathHelper.max(scaleX, scaleY)) : (MathHelper.min(scaleX, scaleY));

                centerPoint.x = boundsF.getX() + centerPoint.x * boundsF.getWidth();
                centerPoint.y = boundsF.getY() + centerPoint.y * boundsF.getHeight();

                GraphicsPath pathShape = path;
                switch (fill.getShadeMode()) {
                    case 1:
                        pathShape = new GraphicsPath();
                        pathShape.addRectanglePath((rectF.copyRect()));
                        break;
                    case 2:
                        // Unlike convertDrawing, the square is centered on the middle of rectF
                        // rather than on the computed center point.
                        float d = MathHelper.min(rectF.getWidth(), rectF.getHeight());
                        float cx = (float) (rectF.getX() + rectF.getWidth() / 2);
                        float cy = (float) (rectF.getY() + rectF.getHeight() / 2);
                        pathShape = new GraphicsPath();
                        float cf = (float) MathHelper.sqrt((rectF.getWidth() * rectF.getWidth()) + (rectF.getHeight() * rectF.getHeight())) / d * scale;
                        pathShape.addRectangle((cx - d * cf / 2), (cy - d * cf / 2), (d * cf), (d * cf));
                        if (colors != null) {
                            float factor2 = 1f / scale;
                            float[] values = colors.getValues();
                            for (int i = 1; i < values.length; i++) {
                                values[i] = (float) (1 - factor2 * (1 - values[i]));
                            }
                            colors.setValues(values);
                        }
                        break;

                    case 3:
                        rotation = 0;
                        break;
                }

                PathGradientBrush2 pgb;
                if ((pathShape != null) && (pathShape.getPointCount() > 0) && (pathShape.getBounds().getHeight() > 0f)) {
                    pgb = new PathGradientBrush2(pathShape);
                } else {
                    pgb = new PathGradientBrush2(pts);
                }

                // colorA fills the center and colorB the outline, so a swap from negative opacity
                // reverses the radial direction.
                pgb.setSurroundColors(new Color2[] { colorB });
                pgb.setCenterColor(colorA.copy());
                switch (fill.getPathType()) {
                    case 2:
                        pgb.setCenterPoint(new PointF(boundsF.getLeft(), boundsF.getTop()));
                        break;
                    case 3:
                        pgb.setCenterPoint(new PointF(boundsF.getRight(), boundsF.getTop()));
                        break;
                    case 4:
                        pgb.setCenterPoint(new PointF(boundsF.getLeft(), boundsF.getBottom()));
                        break;
                    case 5:
                        pgb.setCenterPoint(new PointF(boundsF.getRight(), boundsF.getBottom()));
                        break;
                    default:
                        pgb.setCenterPoint(new PointF(centerPoint.x, centerPoint.y));
                        pgb.copyFocusPointTo(new PointF(pathSize.extent.x, pathSize.extent.y));
                        break;
                }
                // With stops and an empty focus point, the focus is set to a tenth of the pathSize
                // extent before the interpolation colors are applied.
                if (colors != null) {
                    if (pgb.getFocusPoint().isEmpty()) {
                        pgb.copyFocusPointTo(new PointF(pathSize.extent.x
                                / 10,
                                pathSize.extent.y
                                        / 10));
                    }
                    pgb.setInterpolationColors(colors);
                } else {
                    pgb.setFocusScale(MathHelper.abs(a1), 1f);
                }

                if (MathHelper.abs(rotation) > 0.1) {
                    float x0 = fill.getOffset().getX();
                    float y0 = fill.getOffset().getY();
                    pgb.translateTransform(x0, y0, 0);
                    pgb.rotateTransform(rotation, 0);
                    pgb.translateTransform(-x0, -y0, 0);
                }

                if (fill.isFlipH() || fill.isFlipV()) {
                    // This family uses flipMatrixAt, while the Brush2 family uses flipMatrix. Both
                    // pass the same signs and pivot.
                    pgb.multiplyTransform(MatrixHelper.flipMatrixAt(fill.isFlipH() ? -1f : 1f, fill.isFlipV() ? -1f : 1f, fill
                            .getOffset().getX(), fill.getOffset().getY()), 0);
                }

                // A brush override runs last and can change anything set above.
                if (fill.getBrushOverride() != null) {
                    fill.applyBrush(pgb);
                }

                return pgb;
        }
    }

    /**
     * Wraps the pattern bitmap in a texture brush, rotates and flips it about the offset, then
     * scales uniformly by dpi / defaultPointSize. convertGeometry passes defaultPointSize, so that
     * factor is 1. The bitmap passed in is disposed before returning, so callers must not use it
     * afterwards.
     */
    @SuppressWarnings("resource")
    private static TextureBrush2 buildImageMatrix(PatternFill pat, float dpi, RasterBitmap image) {
        TextureBrush2 brush = new TextureBrush2(image);
        if (MathHelper.abs(pat.getRotation()) > 0.1) {
            // shift center of the rotation
            brush.translate(pat.getOffset().getX(), pat.getOffset().getY(), 0);
            brush.rotate(pat.getRotation(), 0);
            brush.translate(-pat.getOffset().getX(), -pat.getOffset().getY(), 0);
        }

        if (pat.isFlipH() || pat.isFlipV()) {
            brush.multiplyTransformWithOrder(MatrixHelper.flipMatrixAt(pat.isFlipH() ? -1f : 1f, pat.isFlipV() ? -1f : 1f, pat
                    .getOffset().getX(), pat.getOffset().getY()), 0);
        }
        float factor = dpi / defaultPointSize;
        brush.scale(factor, factor);
        image.dispose();
        return brush;
    }

    /**
     * Tiled picture paint, with the same tile size and alignment rules as convertBitmap. The
     * default origin is the unrotated bounds origin, while the aligned cases measure against the
     * rotated box. The final scale is dpi / image resolution × getMatrix4. Example: dpi 72 and
     * hres 96 give 0.75.
     */
    private static TextureBrush2 buildTextMatrix(float dpi, PictureFillBrush pictureFill) {
        ImageBase img = pictureFill.getImageData();

        TextureBrush2 textureBrush2 = MatrixBuilder.createBrush(img);
        float x = pictureFill.getBounds().getX();
        float y = pictureFill.getBounds().getY();

        float hres = PlatformPaths.getHorizontalDpi(img);
        float vres = PlatformPaths.getVerticalDpi(img);
        if (TypeHelper.isInstance2(img, ImageFile.class)) {
            vres = 96f;
            hres = 96f;
        }
        float width = textureBrush2.getImage().getWidth() * dpi / hres * pictureFill.getMatrix4().x;
        float height = textureBrush2.getImage().getHeight() * dpi / vres * pictureFill.getMatrix4().y;

        // Rotation support
        RectangleF bounds =
                ((pictureFill.getRotation() == 0) ? pictureFill.getBounds() : RenderConverter.computeBoundingBox(pictureFill
                        .getPath(), (pictureFill.getBounds().copyRect()), -pictureFill.getRotation(), pictureFill.getOffset().getX(), pictureFill
                        .getOffset().getY())).copyRect();
        switch (pictureFill.getAlignment()) {
            case 1:
                x = bounds.getLeft() + (bounds.getWidth() - width) / 2;
                break;
            case 2:
                x = bounds.getRight() - width;
                break;
            case 3:
                y = bounds.getTop() + (bounds.getHeight() - height) / 2;
                break;
            case 4:
                x = bounds.getLeft() + (bounds.getWidth() - width) / 2;
                y = bounds.getTop() + (bounds.getHeight() - height) / 2;
                break;
            case 5:
                x = bounds.getRight() - width;
                y = bounds.getTop() + (bounds.getHeight() - height) / 2;
                break;
            case 6:
                y = bounds.getBottom() - height;
                break;
            case 7:
                x = bounds.getLeft() + (bounds.getWidth() - width) / 2;
                y = bounds.getBottom() - height;
                break;
            case 8:
                x = bounds.getRight() - width;
                y = bounds.getBottom() - height;
                break;
            default:
                break;
        }

        // The brightness value is passed as the wrap mode.
        textureBrush2.setWrapMode(pictureFill.getBrightness());

        if (MathHelper.abs(pictureFill.getRotation()) > 0.1) {
            // shift center of the rotation
            textureBrush2.translate(pictureFill.getOffset().getX(), pictureFill.getOffset().getY(), 0);
            textureBrush2.rotate(pictureFill.getRotation(), 0);
            textureBrush2.translate(-pictureFill.getOffset().getX(), -pictureFill.getOffset()
                    .getY(), 0);
        }

        if (pictureFill.isFlipH() || pictureFill.isFlipV()) {
            textureBrush2.multiplyTransformWithOrder(MatrixHelper.flipMatrixAt(
                    pictureFill.isFlipH() ? -1f : 1f, pictureFill.isFlipV() ? -1f : 1f, pictureFill
                            .getOffset().getX(), pictureFill.getOffset().getY()), 0);
        }

        textureBrush2.translate((x + pictureFill.getFillMatrix().x), (y + pictureFill.getFillMatrix().y), 0);

        float factor2 = dpi / hres * pictureFill.getMatrix4().x;
        float factor3 = dpi / vres * pictureFill.getMatrix4().y;

        textureBrush2.scale(factor2, factor3);
        return textureBrush2;
    }

    /**
     * Same as convertGeometry with a null context, which selects none of the context-specific
     * picture options.
     */
    public static TransformablePaint convertToGeometry(ShapeFill fill) {
        return convertGeometry(fill, null);
    }

    public static TransformablePaint convertGeometry(ShapeFill fill, RenderContext3 context) {
        // normalizeScale changes the fill before dispatch, as in convertObject.
        if (TypeHelper.isInstance2(fill, RotatedShapeBase.class)) {
            TypeHelper.asType(fill, RotatedShapeBase.class).normalizeScale();
        }

        switch (fill.getFillKind()) {
            case 1:
                Color2 c = fill.getForeColor().copy();
                return new BitmapSurface(c);

            case 2:
                return convertGradientFill(((GradientFill2) fill));

            case 3:
                try {
                    PatternFill pat = ((PatternFill) fill);
                    RasterBitmap pattern = (RasterBitmap) pat.getImage();

                    // Pattern paints are built at defaultPointSize, which makes buildImageMatrix's
                    // scale factor 1.
                    return buildImageMatrix(pat, defaultPointSize, pattern);
                } catch (RuntimeException ex) {
                    MiscUtils.ignoreException(ex);
                    return new BitmapSurface(fill.getForeColor().copy());
                }
            case 4:
                try {
                    PictureFillBrush pfb = ((PictureFillBrush) fill);
                    // The one-element array is the same out-parameter pattern as in convertObject.
                    // Only fill mode 1 can replace it, and the result goes back through
                    // applyBounds.
                    RectangleF rect = pfb.getBoundsRect().copyRect();
                    RectangleF[] vars = new RectangleF[] { rect };
                    TextureBrush2 brush = convertBitmapMatrix(pfb, context, vars);
                    vars[0].copyTo(rect);
                    pfb.applyBounds(rect.copyRect());
                    return brush;
                } catch (RuntimeException ex) {
                    MiscUtils.ignoreException(ex);
                    return new BitmapSurface(fill.getForeColor().copy());
                }
            default:
                // Returns a deep clone so each caller gets its own instance rather than the shared
                // default paint.
                return (TransformablePaint) DefaultPaint.getDefault().deepClone();
        }
    }

    /**
     * Fill mode 1 stretches the picture over the bounds using bnd. Any other mode tiles it at
     * defaultPointSize and ignores bnd.
     */
    public static TextureBrush2 convertBitmapMatrix(PictureFillBrush pictureFill, RenderContext3 context,
            RectangleF[] bnd) {
        TextureBrush2 brush = null;
        if (pictureFill.getFillMode() == 1) {
            brush = buildBitmapMatrix(pictureFill, context, bnd);
        } else {
            brush = buildTextMatrix(defaultPointSize, pictureFill);
        }
        return brush;
    }

    /**
     * Builds a texture paint stretched over the fill, mapping the source rectangle in boundsVar
     * onto the bounds, with rotation and flip about a copy of the offset. If either ratio of
     * bounds size to source size is 10 or more, the brush mode becomes 0 and the bounds origin
     * shifts by half of each ratio. Example: a 500-wide box over a 40-wide source gives 12.5, so x
     * shifts by 6.25. The last flag tells createBrushWithFlags whether the context is an
     * ImageRenderContext.
     */
    @SuppressWarnings("resource")
    private static TextureBrush2 buildBitmapMatrix(PictureFillBrush pictureFill, RenderContext3 context,
            RectangleF[] boundsVar) {
        TextureBrush2 brush;

        PointF offset = pictureFill.getOffset().copy();
        RectangleF bounds =
                ((pictureFill.getRotation() == 0) ? pictureFill.getBounds() : RenderConverter.computeBoundingBox(pictureFill
                        .getPath(), (pictureFill.getBounds().copyRect()), -pictureFill.getRotation(), offset.getX(), offset.getY()))
                        .copyRect();

        ImageBase img = pictureFill.getImageData();
        // An ImageFile is re-rendered from its stored bytes at four times the bounds size, and
        // boundsVar becomes the rendered image's size. Example: bounds 100 × 50 give a 400 × 200
        // image, so both ratios are 0.25.
        if (TypeHelper.isInstance2(img, ImageFile.class)) {
            byte[] data = pictureFill.getFillSource2().getData();
            new SizeF();
            SizeF size;
            if (TypeHelper.isInstance2(context, SlideShapeRenderer.class)) {
                size = new SizeF(bounds.getWidth() * 4, bounds.getHeight() * 4);
            } else {
                size = new SizeF(bounds.getWidth() * 4, bounds.getHeight() * 4);
            }
            img = ImageUtils.renderBytes(data, size.copy());
            boundsVar[0] = new RectangleF(0, 0, img.getWidth(), img.getHeight());
        }
        Size imgSize = img.getSize().copy();

        int mode = 4;
        float x = (float) (bounds.getWidth() / boundsVar[0].getWidth());
        float y = (float) (bounds.getHeight() / boundsVar[0].getHeight());
        if ((x >= 10) || (y >= 10)) {
            mode = 0;
            bounds.setX(bounds.getX() + x / 2);
            bounds.setY(bounds.getY() + y / 2);
        }
        brush =
                MatrixBuilder.createBrushWithFlags(img, mode, imgSize.copy(), TypeHelper.isInstance2(context, ImageRenderContext.class));

        if (MathHelper.abs(pictureFill.getRotation()) > 0.1) {
            // shift center of the rotation
            brush.translate(offset.getX(), offset.getY(), 0);
            brush.rotate(pictureFill.getRotation(), 0);
            brush.translate(-offset.getX(), -offset.getY(), 0);
        }

        if (pictureFill.isFlipH() || pictureFill.isFlipV()) {
            brush.multiplyTransformWithOrder(MatrixHelper.flipMatrixAt(pictureFill.isFlipH() ? -1f : 1f, pictureFill.isFlipV() ? -1f : 1f, offset
                    .getX(), offset.getY()), 0);
        }

        // map the source image rectangle onto the target bounds
        brush.translate(bounds.getX(), bounds.getY(), 0);
        // Scales the source rectangle to the bounds after the translation above. The next step
        // first moves the source origin to the origin, so the origin of the source lands on the
        // bounds origin.
        brush.scaleWithOrder(x, y, 0);
        brush.translate(-boundsVar[0].getX(), -boundsVar[0].getY(), 0);

        return brush;
    }

}
