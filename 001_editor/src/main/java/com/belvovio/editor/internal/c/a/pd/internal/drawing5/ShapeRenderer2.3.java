package com.belvovio.editor.internal.c.a.pd.internal.drawing5;

import com.belvovio.editor.internal.c.a.pd.internal.conversion.ImageConverter;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry.PointMath;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.AsyncImageOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.BitmapBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageAttributes2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.VectorImage;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.PatternContext;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.ValueHolder;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.dotnet.System.Handle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.util.ArrayList;
import java.util.List;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;

class ShapeRenderer2 extends Canvas {
    private Integer defaultQuality = 3;
    private int defaultMode = 4;
    private int alignment;
    Rectangle bounds;

    @Override
    public void drawCurve(final Pen2 pen, final Point2[] points) {
        // 0.5 is the default tension used by every overload that takes no tension.
        this.drawCurve(pen, points, 0.5f);
    }

    @Override
    public void drawCurve(final Pen2 pen, final PointF2[] points) {
        this.drawCurve(pen, points, 0.5f);
    }

    @Override
    public void drawCurve(final Pen2 pen, final PointF2[] points, final float tension) {
        if (points == null) {
            throw new ArgumentNullException("Value 'points' cannot be null");
        }
        // A curve through n points has n-1 segments. An empty array passes -1 as the segment
        // count.
        this.drawCurve(pen, points, 0, points.length - 1, tension);
    }

    @Override
    public void drawCurve(final Pen2 pen, final Point2[] points, final float tension) {
        if (points == null) {
            throw new ArgumentNullException("Value 'points' cannot be null");
        }
        this.drawCurve(pen, points, 0, points.length - 1, tension);
    }

    @Override
    public void drawCurve(final Pen2 pen, final PointF2[] points, final int offset, final int numberOfSegments) {
        this.drawCurve(pen, points, offset, numberOfSegments, 0.5f);
    }

    @Override
    public void drawCurve(final Pen2 pen, final Point2[] points, final int offset, final int numberOfSegments,
                          final float tension) {
        GeometryPath curve = new GeometryPath();
        curve.addCurve(points, offset, numberOfSegments, tension);
        this.strokeClip(pen, curve);
    }

    @Override
    public void drawCurve(final Pen2 pen, final PointF2[] points, final int offset, final int numberOfSegments,
                          final float tension) {
        GeometryPath curve = new GeometryPath();
        curve.addCurve(points, offset, numberOfSegments, tension);
        this.strokeClip(pen, curve);
    }

    @Override
    public void drawEllipse(final Pen2 pen, final Rectangle3 rect) {
        this.drawEllipse(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void drawEllipse(final Pen2 pen, final Rectangle2 rect) {
        this.drawEllipse(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void drawEllipse(final Pen2 pen, final int x, final int y, final int width, final int height) {
        this.drawEllipse(pen, (float) x, (float) y, (float) width, (float) height);
    }

    @Override
    public void drawEllipse(final Pen2 pen, final float x, final float y, final float width, final float height) {
        this.drawShape(pen, new Ellipse2D.Float(x, y, width, height));
    }

    @Override
    public void drawIcon(final Icon icon, final Rectangle3 targetRect) {
        if (icon == null) {
            throw new ArgumentNullException("Value of 'icon' cannot be null");
        }
        this.drawImage(icon.getImage(), targetRect.toRectangle2());
    }

    @Override
    public void drawIcon(final Icon icon, final int x, final int y) {
        if (icon == null) {
            throw new ArgumentNullException("Value of 'icon' cannot be null");
        }
        this.drawImage((Bitmap2) icon.getImage(), x, y);
    }

    @Override
    public void drawIconAt(final Icon icon, final Rectangle3 targetRect) {
        if (icon == null) {
            throw new ArgumentNullException("Value of 'icon' cannot be null");
        }
        this.drawIconAt(icon.getImage(), targetRect.toRectangle2());
    }

    @Override
    public void drawImage(final Bitmap2 image, final Point2 destPoint) {
        this.drawImage(image, destPoint.getX(), destPoint.getY());
    }

    @Override
    public void drawImage(final Bitmap2 image, final PointF2 location) {
        this.drawImage(image, location.getX(), location.getY());
    }

    @Override
    public void drawImage(final Bitmap2 image, final Point2[] destPoints) {
        if (image == null) {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }
        // The whole image is the source, mapped onto the parallelogram defined by the destination
        // points.
        Rectangle3 srcRect = new Rectangle3(0, 0, image.getWidth(), image.getHeight());
        Matrix2 matrix = new Matrix2(srcRect, destPoints);
        this.drawTransformed(image, matrix);
    }

    @Override
    public void drawImage(final Bitmap2 image, final PointF2[] destPoints) {
        if (image == null) {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }
        Rectangle2 srcRect = new Rectangle2(0.0f, 0.0f, image.getWidth(), image.getHeight());
        Matrix2 matrix = new Matrix2(srcRect, destPoints);
        this.drawTransformed(image, matrix);
    }

    @Override
    public void drawImage(Bitmap2 image, Rectangle3 rect) {
        this.drawImage(image, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void drawImage(Bitmap2 image, Rectangle2 rect) {
        this.drawImage(image, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void drawImage(final Bitmap2 image, final int x, final int y) {
        this.drawImage(image, (float) x, (float) y);
    }

    @Override
    public void drawImage(final Bitmap2 image, final float x, final float y) {
        if (image == null) {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }
        // The image is drawn at its own pixel width and height, with no scaling to a target
        // rectangle.
        this.drawScaledImage(image, x, y, image.getWidth(), image.getHeight(), true);
    }

    @Override
    public void drawImage(final Bitmap2 image, final Rectangle3 srcRect, final Rectangle3 dstRect,
                          final int srcScaleMode) {
        this.drawImage(image, Rectangle2.fromRectangle3(srcRect), Rectangle2.fromRectangle3(dstRect), srcScaleMode);
    }

    @Override
    public void drawImage(final Bitmap2 image, final Rectangle2 srcRect, final Rectangle2 destRect,
                          final int srcScaleMode) {
        if (image == null) {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }
        // Each coordinate is converted from unit srcScaleMode to unit 2.
        final Rectangle2 newSrcRect = new Rectangle2(ImageConverter.scaleValue(srcScaleMode, 2, destRect.getX()),
                ImageConverter.scaleValue(srcScaleMode, 2, destRect.getY()),
                ImageConverter.scaleValue(srcScaleMode, 2, destRect.getWidth()),
                ImageConverter.scaleValue(srcScaleMode, 2, destRect.getHeight()));
        // Three corners (top-left, top-right, bottom-left) fix the affine mapping from the
        // converted destRect onto srcRect.
        final Matrix2 matrix = new Matrix2(newSrcRect, new PointF2[] { new PointF2(srcRect.getLeft(), srcRect.getTop()),
                new PointF2(srcRect.getRight(), srcRect.getTop()), new PointF2(srcRect.getLeft(), srcRect.getBottom()) });
        final AffineTransform transform = matrix.getTransform();
        final float scale = ImageConverter.scaleValue(1, srcScaleMode, 1.0f);
        // Resolution is rounded to one decimal place, so 95.99 dpi becomes 96.0.
        final float sx = Math.round(image.getHorizontalResolution() * 10.0f) / 10.0f;
        final float sy = Math.round(image.getVerticalResolution() * 10.0f) / 10.0f;
        final float sx2 = ImageConverter.getScaleX() / sx;
        final float sy2 = ImageConverter.getScaleY() / sy;
        // The extra scale is applied only when converting one unit from mode 1 to srcScaleMode
        // does not give 1.
        if (scale != 1.0f) {
            transform.scale(sx2, sy2);
        }
        // The current clip must be captured before it is replaced, because line 211 restores it.
        final ClipRegion oldClip = this.getClip2();
        final ClipRegion newClip = new ClipRegion(srcRect);
        // A clip that is already applied is replaced without saving canvas state. Otherwise the
        // new region is pushed with clipToRegion.
        if (this.getClip2().isAppliedTo(this)) {
            this.clipRegionNoSave(newClip);
        }
        else {
            this.clipToRegion(newClip);
        }
        this.drawTransformed(image, Matrix2.fromAffineTransform(transform));
        this.clipRegionNoSave(oldClip);
    }

    /**
     * Right and bottom are computed as origin plus size. The three corners give the affine source
     * frame for drawMaskedPatterns.
     */
    private void drawMaskedTriangle(final Bitmap2 image, final Rectangle2 srcRect, final Rectangle2 destRect,
                                    final int unit, final ImageAttributes2 options) {
        final float left = srcRect.getX();
        final float top = srcRect.getY();
        final float right = srcRect.getX() + srcRect.getWidth();
        final float bottom = srcRect.getY() + srcRect.getHeight();
        final PointF2[] corners = { new PointF2(left, top), new PointF2(right, top), new PointF2(left, bottom) };
        this.drawMaskedPatterns(image, corners, destRect.toRectangle2(), unit, options);
    }

    private void drawMaskedRect(final Bitmap2 image, final Rectangle3 srcRect, final Rectangle3 destRect, final int unit,
                                final ImageAttributes2 options) {
        final int left = srcRect.getX();
        final int top = srcRect.getY();
        final int right = srcRect.getX() + srcRect.getWidth();
        final int bottom = srcRect.getY() + srcRect.getHeight();
        final Point2[] corners = { new Point2(left, top), new Point2(right, top), new Point2(left, bottom) };
        this.drawMaskedPatterns(image, corners, destRect.toRectangle2(), unit, options);
    }

    @Override
    public void drawWarped(final Bitmap2 image, final Point2[] destPoints, final Rectangle3 srcRect,
                           final int mode) {
        if (image == null) {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }
        if (destPoints == null) {
            throw new ArgumentNullException("Value of 'destPoints' cannot be null");
        }
        final int len = destPoints.length;
        // Four points pass this check but are still rejected just below. Only three points are
        // actually drawn.
        if (len != 3 && len != 4) {
            throw new ArgumentException("Value of 'destPoints' is invalid");
        }
        if (len > 3) {
            throw new NotSupportedException();
        }
        // The integer points are converted to float and delegated, so both overloads share one
        // path.
        final PointF2[] mapped = { destPoints[0].toPointF2(), destPoints[1].toPointF2(), destPoints[2].toPointF2() };
        this.drawWarped(image, mapped, Rectangle2.fromRectangle3(srcRect), mode);
    }

    private Matrix2 warpTransform(PointF2[] toPoints, Rectangle2 fromRect, int mode) {
        Rectangle2 newSrcRect = new Rectangle2(ImageConverter.scaleValue(mode, 2, fromRect.getX()),
                ImageConverter.scaleValue(mode, 2, fromRect.getY()),
                ImageConverter.scaleValue(mode, 2, fromRect.getWidth()),
                ImageConverter.scaleValue(mode, 2, fromRect.getHeight()));
        return new Matrix2(newSrcRect, toPoints);
    }

    @Override
    public void drawWarped(final Bitmap2 image, final PointF2[] destPoints, final Rectangle2 srcRect,
                           final int mode) {
        if (image == null) {
            throw new ArgumentNullException("Value of 'image' cannot be null");
        }
        if (destPoints == null) {
            throw new ArgumentNullException("Value of 'destPoints' cannot be null");
        }
        final int len = destPoints.length;
        if (len != 3 && len != 4) {
            throw new ArgumentException("Value of 'destPoints' is invalid");
        }
        if (len > 3) {
            throw new NotSupportedException();
        }
        // Vector images are painted through a callback and never go through the bitmap scaling
        // path below.
        if (image instanceof VectorImage) {
            this.drawVectorImage((VectorImage) image, destPoints, srcRect, mode,
                    new PaintOperation() {
                        @Override
                        public boolean apply(final VectorImage texture, final PatternContext context,
                                             final Canvas g, final AsyncImageOperation op) {
                            texture.paint(context.getPattern(), context, g);
                            return true;
                        }
                    });
        }
        else {
            // The destination rectangle is converted from unit mode to unit 2 before the mapping
            // onto the three target points is built.
            final Matrix2 unscaledTrans = this.warpTransform(destPoints, srcRect, mode);
            final ClipRegion oldClip = this.getClip2();
            final float lineWidth = ImageConverter.scaleDimension(this.getStrokeWidth(), 2, this.getDeviceWidth(), 1.0f);
            final float lineHeight = ImageConverter.scaleDimension(this.getStrokeWidth(), 2, this.getDeviceHeight(), 1.0f);
            // The stroke width is used as an index into the scale factor table. Any value outside
            // the table throws ArrayIndexOutOfBoundsException.
            final double imageWidth = this.getDeviceWidth() / image.getHorizontalResolution() / ImageConverter.getScaleFactors()[this.getStrokeWidth()];
            final double imageHeight = this.getDeviceHeight() / image.getVerticalResolution() / ImageConverter.getScaleFactors()[this.getStrokeWidth()];
            final float sx = ImageConverter.getScaleX() / this.getDeviceWidth();
            final float sy = ImageConverter.getScaleY() / this.getDeviceHeight();
            final AffineTransform t = AffineTransform.getScaleInstance(imageWidth, imageHeight);
            t.scale(sx, sy);
            t.scale(lineWidth, lineHeight);
            // preConcatenate applies unscaledTrans after all three scalings. Using concatenate
            // instead would scale the already-mapped coordinates.
            t.preConcatenate(unscaledTrans.getTransform());
            final ClipRegion clip = new ClipRegion(srcRect);
            // The clip is built in source space and then mapped into destination space with the
            // same matrix as the image.
            clip.transform(unscaledTrans);
            if (this.getClip2().isAppliedTo(this)) {
                // The area is cloned so that later changes to the canvas clip do not alter the
                // area held by this ClipRegion.
                this.setClipArea((Area) clip.getArea().clone(), this.computeOffsetTransform(), 0, false);
            }
            final Rectangle2 destRect = this.boundsOf(destPoints);
            final float[] scales = this.computeScaleFactors(destPoints, destRect.getWidth(), destRect.getHeight(), srcRect);
            this.drawTransformedMatrix(this.clampScale(image, scales), Matrix2.fromAffineTransform(t), this.computeOffsetTransform());
            // The clip saved before drawing is restored, so the source-rectangle clip does not
            // leak into later drawing.
            this.clipRegionNoSave(oldClip);
        }
    }

    private Bitmap2 applyWarp(final Bitmap2 image, final PointF2[] destPoints, final Rectangle2 srcRect,
                              final int mode, final ImageAttributes2 options) {
        final ValueHolder masked = new ValueHolder<>(new Handle(0L));
        final BitmapImage img1 = new BitmapImage(image);
        this.applyAlphaMask(img1, masked, options);
        final Rectangle3 rect = Rectangle3.fromRectangle2(srcRect);
        // Example: with x = -10 and width = 50, the rectangle needs 40. If the image is 30 wide,
        // the result is 40 wide. The result is never smaller than the image.
        final BitmapImage result = new BitmapImage(Math.max(image.getWidth(), rect.getWidth() + ((rect.getX() < 0) ? rect.getX() : 0)), Math.max(image.getHeight(), rect.getHeight() + ((rect.getY() < 0) ? rect.getY() : 0)));
        final BitmapImage img2 = (image instanceof BitmapImage) ? ((BitmapImage) image) : new BitmapImage(image);
        result.readColor(img2.getHorizontalResolution(), img2.getVerticalResolution());
        if (options != null) {
            // The holder starts with Handle(0L). Only a handle replaced by applyAlphaMask leads to
            // a masked copy.
            if (masked.value != null && !((Handle) masked.value).isDefault()) {
                BitmapImage bmp = result;
                // The result is never smaller than the image, so this replacement is always
                // exactly image-sized.
                if (image.getWidth() < bmp.getWidth() || image.getHeight() < bmp.getHeight()) {
                    bmp = new BitmapImage(Math.min(image.getWidth(), bmp.getWidth()), Math.min(image.getHeight(), bmp.getHeight()));
                    bmp.readColor(img2.getHorizontalResolution(), img2.getVerticalResolution());
                }
                final Rectangle3 subRect = new Rectangle3(0, 0, Math.min(image.getWidth(), bmp.getWidth()), Math.min(image.getHeight(), bmp.getHeight()));
                final BitmapBuffer p = bmp.lockRegion(subRect, 3, 2498570, true);
                p.setBuffer((Handle) masked.value);
                bmp.hasNext(p);
                return bmp;
            }
        }
        // Without options or a mask, the input image is returned as is.
        return image;
    }

    /**
     * Width and height are the side lengths from point 0 to points 1 and 2, not an axis-aligned
     * box. For a rotated target they differ from the enclosing extent. At least three points are
     * required.
     */
    private Rectangle2 boundsOf(final PointF2[] destPoints) {
        final Rectangle2 imageBounds = new Rectangle2();
        imageBounds.setX(destPoints[0].getX());
        imageBounds.setY(destPoints[0].getY());
        imageBounds.setWidth(PointMath.distance(destPoints[1], destPoints[0]));
        imageBounds.setHeight(PointMath.distance(destPoints[2], destPoints[0]));
        return imageBounds;
    }

    private Bitmap2 clampScale(final Bitmap2 image, final float[] scaleFactors) {
        final int quality = this.getInterpolation();
        // Shrinking must happen on both axes. Shrinking along only one axis skips the blur.
        final boolean scaleDown = scaleFactors[0] < 1.0f && scaleFactors[1] < 1.0f;
        // Only BitmapImage sources with interpolation modes 2, 6 or 7 are pre-filtered. All other
        // inputs are returned unchanged.
        if (scaleDown && image instanceof BitmapImage && (quality == 2 || quality == 7 || quality == 6)) {
            return this.boxBlur((BitmapImage) image, scaleFactors[0], scaleFactors[1]);
        }
        return image;
    }

    private float[] computeScaleFactors(final PointF2[] destPoints, final float imageWidth, final float imageHeight, final Rectangle2 srcRect) {
        float[] scaleFactors = {1, 1};
        final float p = PointMath.distance(destPoints[1], destPoints[2]);
        // height of the destination parallelogram over its first side, via Heron's formula
        final float s = (imageWidth + imageHeight + p) / 2;
        // Example: with sides 3, 4 and 5, s is 6, the area is sqrt(6*3*2*1) = 6, and h = 2*6/3 =
        // 4. A zero imageWidth divides by zero. If float rounding makes the product slightly
        // negative, Math.pow with exponent 0.5 returns NaN.
        final float h = (float) Math.pow(s * (s - imageWidth) * (s - imageHeight) * (s - p), 0.5f) * 2 / imageWidth;
        // A ratio below 1 means the destination is smaller than the source on that axis. A zero
        // source size gives Infinity.
        scaleFactors[0] = imageWidth / srcRect.getWidth();
        scaleFactors[1] = h / srcRect.getHeight();
        return scaleFactors;
    }

    // Expands an image smaller than the target rectangle according to the given image attributes.
    private BitmapImage fitToBounds(final BitmapImage image, final Rectangle2 destRect,
                                    final ImageAttributes2 options) {
        if (options == null) {
            return image;
        }
        // This method only enlarges. An image that already covers both dimensions is returned
        // unchanged.
        if (image.getWidth() >= destRect.getWidth() && image.getHeight() >= destRect.getHeight()) {
            return image;
        }
        // Any frameIndex other than 4 produces a new filtered bitmap of the target size instead of
        // the original.
        if (options.frameIndex != 4) {
            final ImageFilter swap = new ImageFilter(image, options.frameIndex);
            // Casting to int truncates the size, so a width of 10.7 gives a 10-pixel bitmap.
            final BitmapImage scaledImage = new BitmapImage((int) destRect.getWidth(), (int) destRect.getHeight());
            Canvas.createCanvas(scaledImage).applyFilter(swap, new Rectangle2(0.0f, 0.0f, destRect.getWidth(), destRect.getHeight()));
            return scaledImage;
        }
        if (options.palette != null) {
            final ClipRegion clip = new ClipRegion(destRect);
            // Palette options apply only where destRect overlaps the image's own extent.
            clip.intersect(new Rectangle2(0.0f, 0.0f, image.getWidth(), image.getHeight()));
            this.applyOptions(new PositionedTextOptions(options.palette), clip);
        }
        return image;
    }

    /**
     * Holds one run of text with its measured box and its place in the line. Everything starts at
     * zero or empty and unpositioned.
     */
    class TextSegment2
    {
        float	x;
        float	y;
        float	segmentWidth;
        float	segmentHeight;
        String  text;
        int     position;
        boolean tabbed;
        boolean positioned;

        public TextSegment2() {
            this.x = 0.0F;
            this.y = 0.0F;
            this.segmentWidth = 0.0F;
            this.segmentHeight = 0.0F;
            this.text = "";
            this.position = 0;
            this.tabbed = false;
            this.positioned = false;
        }

        /**
         * Setting a position also marks the segment as positioned, which distinguishes it from a
         * segment that is really at (0, 0).
         */
        public void setPosition(float param1, float param2) {
            this.x = param1;
            this.y = param2;
            this.positioned = true;
        }

        @Override
        public String toString() {
            return "(" + this.x + ", " + this.y + ", " + this.segmentWidth + ", " + this.segmentHeight + "), pos=" +
                    this.position + ", text=[" + this.text + "], tabbed=" + this.tabbed;
        }
    }

    /**
     * Holds the segments of one line, the widths of its tab stops and the total width. lastSegment
     * is null until it is assigned.
     */
    class TextLine
    {
        List<ShapeRenderer2.TextSegment2> segments;
        List<Float> tabWidths;
        ShapeRenderer2.TextSegment2 lastSegment;
        float	width;

        public TextLine() {
            this.segments = new ArrayList<ShapeRenderer2.TextSegment2>();
            this.tabWidths = new ArrayList<Float>();
            this.lastSegment = null;
            this.width = 0.0F;
        }

        @Override
        public String toString() {
            // Only the width and the tab widths are printed. The segments are not included.
            String retval = "line: width=" + this.width + " tabs widthes: ";
            for (int i = 0; i < this.tabWidths.size(); ++i) {
                retval = retval + i + "-" + this.tabWidths.get(i) + " ";
            }
            return retval;
        }
    }



}
