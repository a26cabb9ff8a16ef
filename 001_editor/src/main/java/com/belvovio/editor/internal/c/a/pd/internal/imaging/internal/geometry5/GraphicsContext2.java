/*
 * Declares the drawing surface that the imaging code draws through: shapes, images, text,
 * clipping, transforms and rendering modes, most of them offered as int and float overloads. Two
 * factories pick a concrete context from the page type. A Metafile page gets WmfGraphics or
 * MetafileContext, and any other page gets a RasterGraphics. fromGraphics2D works the other way:
 * it wraps an existing Java2D Graphics2D in a RasterGraphics and copies the bitmap size,
 * resolution, clip, transform and mode settings from it. A nested path iterator snaps segment end
 * points to pixel positions and moves curve control points with them, keeping shift state from one
 * segment to the next; two nested operation classes run a boolean draw callback through
 * AsyncRunner and read its result back.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.IntPoint;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Int64Holder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.ImageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.PenHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ImageOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.DrawOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.MetafileRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.display.DisplayInfo;
import com.belvovio.editor.internal.shaded.lib.pd.internal.imaging.internal.rendering.RenderHintKeys;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.PathIterator;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * Draws to an image or a display device.
 */
public abstract class GraphicsContext2 implements Disposable {

    /**
     * The Metafile test is the only branch, so every non-metafile image, a null page included
     * (instanceof is false for null), gets a RasterGraphics; metafile pages get WmfGraphics.
     */
    public static GraphicsContext2 forPage(Image2 page) {
        if (page instanceof Metafile) {
            return new WmfGraphics((Metafile) page);
        } else {
            return new RasterGraphics(page);
        }
    }

    /**
     * Same selection as forPage, except that a Metafile page gets a MetafileContext instead of a
     * WmfGraphics; the raster branch is identical.
     */
    public static GraphicsContext2 forPageAlt(Image2 page) {
        if (page instanceof Metafile) {
            return new MetafileContext((Metafile) page);
        } else {
            return new RasterGraphics(page);
        }
    }

    /**
     * Wraps another PathIterator and rewrites the coordinates of each segment as it is read. The
     * end point moves to a pixel-aligned position, and the control points of quadratic and cubic
     * curves move by the shifts of the neighbouring end points, so curves keep their shape around
     * the moved ends. next, isDone and getWindingRule just pass through to the source.
     */
    protected static final class PixelAlignedPathIterator implements PathIterator {
        /**
         * The wrapped iterator; its position is the only iteration state, and this class adds only
         * the shift fields below.
         */
        PathIterator source;

        /**
         * Added to the floored coordinate, so an end point first lands on the middle of its pixel
         * before the rounding step.
         */
        private static final float HALF = 0.5f;
        private static final float ZERO = 0;

        /**
         * Shift applied to the previous segment's end point, which is the start point of the
         * current segment; the curve cases read it to move their first control point.
         */
        private float prevDx = 0, prevDy = 0;
        /**
         * Shift applied to the last SEG_MOVETO point; a SEG_CLOSE restores prevDx and prevDy from
         * these, because the closing line returns to the subpath start.
         */
        private float startDx = 0, startDy = 0;

        public PixelAlignedPathIterator(PathIterator source) {
            this.source = source;
        }

        // index of the end point's x coordinate in the segment data, or -1 when there is none
        public static int segmentPointCount(int type) {
            // Only the four segment types with an end point give an index; SEG_CLOSE and any
            // unknown type fall through to -1, which sends currentSegment into its close branch.
            switch (type) {
                case PathIterator.SEG_MOVETO:
                case PathIterator.SEG_LINETO:
                    return 0;
                case PathIterator.SEG_QUADTO:
                    return 2;
                case PathIterator.SEG_CUBICTO:
                    return 4;
            }
            return -1;
        }

        @Override
        public void next() {
            source.next();
        }

        @Override
        public boolean isDone() {
            return source.isDone();
        }

        /**
         * The float variant reuses the double logic, so both variants share one set of shift
         * state. Calling both on the same segment would therefore apply the shifts twice.
         */
        @Override
        public int currentSegment(float[] coords) {
            // Temporary buffer of the caller's length; the source iterator needs room for six
            // values on a cubic segment, so coords must be at least that long for curves.
            double[] destination = new double[coords.length];
            int currentSegment = currentSegment(destination);
            // ArrayConverter.copy fills the caller's float array from the adjusted doubles.
            com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.util.ArrayConverter.copy(destination, coords);
            return currentSegment;
        }

        @Override
        public int currentSegment(double[] coords) {
            // The source fills coords in place; every adjustment below overwrites those same
            // entries.
            int segmentType = source.currentSegment(coords);
            int segmentPointCount = segmentPointCount(segmentType);
            // Only segments with an end point are adjusted; a negative index means SEG_CLOSE or an
            // unknown type.
            if (segmentPointCount >= 0) {

                // dx and dy start at zero, so rx and ry are just floor(coordinate) + 0.5. Example:
                // ax = 3.2 gives rx = 3.5, and ax = -1.2 gives rx = -1.5.
                float
                        dx = ZERO,
                        dy = ZERO,
                        ax = (float) coords[segmentPointCount],
                        ay = (float) coords[segmentPointCount + 1],
                        rx = (float) Math.floor(ax + dx) + HALF,
                        ry = (float) Math.floor(ay + dy) + HALF;

                coords[segmentPointCount] = rx;
                coords[segmentPointCount + 1] = ry;

                // Math.round rounds halves upward, so 3.5 is stored as 4.0 and -1.5 as -1.0. The
                // stored end point is always a whole number.
                coords[segmentPointCount] = Math.round(coords[segmentPointCount]);
                coords[segmentPointCount + 1] = Math.round(coords[segmentPointCount + 1]);

                // The shift is measured against rx, the half-pixel value, and not against the
                // rounded value now in coords. For ax = 3.2 this records dx = 0.3, while the
                // stored end point moved by 0.8.
                dx = rx - ax;
                dy = ry - ay;

                // Control points are in coords[0..1] for a quad and coords[0..3] for a cubic,
                // ahead of the end point, so they are moved after the end point index has been
                // handled.
                switch (segmentType) {
                    case PathIterator.SEG_MOVETO:
                        // remember the shift of the subpath start
                        startDx = dx;
                        startDy = dy;
                        break;
                    case PathIterator.SEG_LINETO:
                        break;
                    case PathIterator.SEG_QUADTO:
                        // shift the control point by the mean of the start and end shifts
                        coords[0] += (dx + prevDx) / 2;
                        coords[1] += (dy + prevDy) / 2;
                        break;
                    case PathIterator.SEG_CUBICTO:
                        // the first control point follows the start shift, the second the end shift
                        coords[0] += prevDx;
                        coords[1] += prevDy;
                        coords[2] += dx;
                        coords[3] += dy;
                        break;

                    default:
                        break;

                }
                // Saved only after the switch so that the curve cases still read the previous
                // segment's shift; the next segment then starts from this end point's shift.
                prevDx = dx;
                prevDy = dy;
            } else {
                // no end point (close): go back to the shift of the subpath start
                prevDx = startDx;
                prevDy = startDy;

            }
            return segmentType;
        }

        @Override
        public int getWindingRule() {
            return source.getWindingRule();
        }
    }

    /**
     * A placeholder Stroke. Its createStrokedShape throws NotImplementedException on every call,
     * so it must not reach code that strokes outlines.
     */
    protected static final class UnsupportedStroke implements Stroke {
        @Override
        public Shape createStrokedShape(Shape p) {
            throw new NotImplementedException("DummyStroke");
        }
    }

    /**
     * Releases what the concrete context holds; re-declared abstract here so that every subclass
     * must supply it.
     */
    @Override
    public abstract void dispose();

    /**
     * Fills the whole drawing surface with one color.
     */
    public abstract void clear(Color2 color);

    public abstract void drawArc(Pen2 pen, Rectangle2 rect, float startAngle, float sweepAngle);

    public abstract void drawArc(Pen2 pen, RectangleF2 rect, float startAngle, float sweepAngle);

    public abstract void drawArc(Pen2 pen, int x1, int y1, int x2, int y2, int startAngle, int sweepAngle);

    public abstract void drawArc(Pen2 pen, float x1, float y1, float x2, float y2, float startAngle, float sweepAngle);

    public abstract void drawBezier(Pen2 pen, PointF2 Pt1, PointF2 Pt2, PointF2 Pt3, PointF2 Pt4);

    public abstract void drawBezier(Pen2 pen, IntPoint Pt1, IntPoint Pt2, IntPoint Pt3, IntPoint Pt4);

    public abstract void drawBezier(Pen2 pen, float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4);

    public abstract void drawBeziers(Pen2 pen, IntPoint[] points);

    public abstract void drawBeziers(Pen2 pen, PointF2[] points);

    public abstract void drawCurve(Pen2 pen, PointF2[] points);

    public abstract void drawCurve(Pen2 pen, IntPoint[] points);

    /**
     * Variants with tension and numOfSegments expose the curve parameters that the shorter
     * overloads leave out.
     */
    public abstract void drawClosedCurve(Pen2 pen, IntPoint[] points, float tension, int numOfSegments);

    public abstract void drawClosedCurve(Pen2 pen, PointF2[] points, float tension, int numOfSegments);

    public abstract void drawClosedCurve(Pen2 pen, IntPoint[] points);

    public abstract void drawClosedCurve(Pen2 pen, PointF2[] points);

    public abstract void drawCurve(Pen2 pen, PointF2[] points, float tension);

    public abstract void drawCurve(Pen2 pen, IntPoint[] points, float tension);

    public abstract void drawCurve(Pen2 pen, PointF2[] points, int offset, int numberOfSegments);

    public abstract void drawCurve(Pen2 pen, IntPoint[] points, int offset, int numberOfSegments, float tension);

    public abstract void drawCurve(Pen2 pen, PointF2[] points, int offset, int numberOfSegments, float tension);

    public abstract void drawRectangle(Pen2 pen, Rectangle2 rect);

    public abstract void drawRectangle(Pen2 pen, RectangleF2 rect);

    public abstract void drawRectangle(Pen2 pen, int x, int y, int width, int height);

    public abstract void drawRectangle(Pen2 pen, float x, float y, float width, float height);

    public abstract void drawIcon(Icon icon, Rectangle2 targetRect);

    public abstract void drawIcon(Icon icon, int x, int y);

    public abstract void drawIconUnstretched(Icon icon, Rectangle2 targetRect);

    public abstract void drawImage(Image2 image, IntPoint destPoint);

    public abstract void drawImage(Image2 image, PointF2 destPoint);

    public abstract void drawImage(Image2 image, IntPoint[] destPoints);

    public abstract void drawImage(Image2 image, PointF2[] destPoints);

    public abstract void drawImage(Image2 image, Rectangle2 destArea);

    public abstract void drawImage(Image2 image, RectangleF2 destArea);

    public abstract void drawImage(Image2 image, int x, int y);

    public abstract void drawImage(Image2 image, float x, float y);

    public abstract void drawImage(Image2 image, Rectangle2 destArea, Rectangle2 srcArea, int graphicsUnit);

    public abstract void drawImage(Image2 image, RectangleF2 destPoint, RectangleF2 srcArea, int graphicsUnit);

    public abstract void drawImage(Image2 image, IntPoint[] destPoints, Rectangle2 srcArea, int graphicsUnit);

    public abstract void drawImage(Image2 image, PointF2[] destPoints, RectangleF2 srcArea, int graphicsUnit);

    public abstract void drawImage(Image2 image, IntPoint[] destPoints, Rectangle2 srcArea, int graphicsUnit, ImageOptions imageOptions);

    public abstract void drawImage(Image2 image, PointF2[] destPoints, RectangleF2 srcArea, int graphicsUnit, ImageOptions imageOptions);

    /**
     * The PageDrawOperation overloads take a callback object whose draw method returns a boolean;
     * the flags and Int64Holder variants further down pass more data along with it.
     */
    public abstract void drawImage(Image2 image, IntPoint[] destPoints, Rectangle2 srcArea, int graphicsUnit, ImageOptions imageOptions, PageDrawOperation callback);

    public abstract void drawImage(Image2 image, PointF2[] destPoints, RectangleF2 srcArea, int graphicsUnit, ImageOptions imageOptions, PageDrawOperation callback);

    public abstract void drawImage(Image2 image, IntPoint[] destPoints, Rectangle2 srcArea, int graphicsUnit, ImageOptions imageOptions, PageDrawOperation callback, int flags);

    public abstract void drawImage(Image2 image, PointF2[] destPoints, RectangleF2 srcArea, int graphicsUnit, ImageOptions imageOptions, PageDrawOperation callback, int flags);

    public abstract void drawImage(Image2 image, int x, int y, int width, int height);

    public abstract void drawImage(Image2 image, float x, float y, float width, float height);

    public abstract void drawImage(Image2 image, int x, int y, Rectangle2 rectangle2, int integer);

    public abstract void drawImage(Image2 image, float x, float y, RectangleF2 positionRect, int integer);

    public abstract void drawImage(Image2 image, Rectangle2 r0, int i, int i0, int i1, int i2, int i3);

    public abstract void drawImage(Image2 image, Rectangle2 r0, float i, float i0, float i1, float i2, int i3);

    public abstract void drawImage(Image2 image, Rectangle2 r0, int i, int i0, int i1, int i2, int i3, ImageOptions imageOptions);

    public abstract void drawImage(Image2 image, Rectangle2 r0, float i, float i0, float i1, float i2, int i3, ImageOptions imageOptions);

    public abstract void drawImage(Image2 image, Rectangle2 r0, int i, int i0, int i1, int i2, int i3, ImageOptions imageOptions, PageDrawOperation effect);

    public abstract void drawImage(Image2 image, Rectangle2 r0, float i, float i0, float i1, float i2, int i3, ImageOptions imageOptions, PageDrawOperation effect);

    public abstract void drawImage(Image2 image, Rectangle2 r0, int i, int i0, int i1, int i2, int i3, ImageOptions imageOptions, PageDrawOperation effect, Int64Holder userData);

    public abstract void drawImage(Image2 image, Rectangle2 r0, float i, float i0, float i1, float i2, int i3, ImageOptions imageOptions, PageDrawOperation effect, Int64Holder userData);

    public abstract void drawImageUnscaled(Image2 image, IntPoint destPoint);

    public abstract void drawImageAt(Image2 image, Rectangle2 destArea);

    public abstract void drawImageUnscaled(Image2 image, int x, int y);

    public abstract void drawImageUnscaled(Image2 image, int x, int y, int width, int height);

    public abstract void drawImageCropped(Image2 image, Rectangle2 destArea);

    public abstract void drawLine(Pen2 pen, PointF2 pt1, PointF2 pt2);

    public abstract void drawLine(Pen2 pen, IntPoint pt1, IntPoint pt2);

    public abstract void drawLine(Pen2 pen, int x1, int y1, int x2, int y2);

    public abstract void drawLine(Pen2 pen, float x1, float y1, float x2, float y2);

    public abstract void drawPolyline(Pen2 pen, PointF2[] points);

    public abstract void drawPolyline(Pen2 pen, IntPoint[] points);

    public abstract void drawPath(Pen2 pen, GraphicsPath2 path);

    public abstract void drawPie(Pen2 pen, Rectangle2 rect, float startAngle, float sweepAngle);

    public abstract void drawPie(Pen2 pen, RectangleF2 rect, float startAngle, float sweepAngle);

    public abstract void drawPie(Pen2 pen, float x1, float y1, float x2, float y2, float startAngle, float sweepAngle);

    public abstract void drawPie(Pen2 pen, int x1, int y1, int x2, int y2, int startAngle, int sweepAngle);

    public abstract void drawPolygon(Pen2 pen, IntPoint[] points);

    public abstract void drawPolygon(Pen2 pen, PointF2[] points);

    public abstract void drawEllipse(Pen2 pen, RectangleF2 rectangle2);

    public abstract void drawEllipse(Pen2 pen, Rectangle2 rectangle2);

    public abstract void drawEllipse(Pen2 pen, float x, float y, float width, float height);

    public abstract void drawEllipse(Pen2 pen, int x, int y, int width, int height);

    public abstract void drawRectangles(Pen2 pen, RectangleF2[] rects);

    public abstract void drawRectangles(Pen2 pen, Rectangle2[] rects);

    public abstract void drawString(String string, FontDescriptor font, Brush2 brush, RectangleF2 posRect);

    public abstract void drawString(String string, FontDescriptor font, Brush2 brush, PointF2 pointF2);

    public abstract void drawString(String string, FontDescriptor font, Brush2 brush, PointF2 pointF2, StringFormat2 stringFormat);

    public abstract void drawString(String string, FontDescriptor font, Brush2 brush, RectangleF2 posRect, StringFormat2 stringFormat);

    public abstract void drawString(String string, FontDescriptor font, Brush2 brush, float x, float y);

    public abstract void drawString(String string, FontDescriptor font, Brush2 brush, float x, float y, StringFormat2 stringFormat);

    /**
     * Pairs with beginContainer: the PenHolder that beginContainer returns is the value to hand
     * back here.
     */
    public abstract void endContainer(PenHolder pen);

    /**
     * The rectangle and unit overloads below take two rectangles and a unit code in addition to
     * what this form takes.
     */
    public abstract PenHolder beginContainer();

    public abstract PenHolder beginContainer(Rectangle2 rect1, Rectangle2 rect2, int graphicsUnit);

    public abstract PenHolder beginContainer(RectangleF2 rect1, RectangleF2 rect2, int graphicsUnit);

    /**
     * Returns an ImageRenderer token that restore takes back.
     */
    public abstract ImageRenderer save();

    public abstract void restore(ImageRenderer imageRenderer);

    /**
     * Takes raw bytes; only contexts that record metafiles have a use for a comment record.
     */
    public abstract void addMetafileComment(byte[] bytes);

    public abstract void setClip(Rectangle2 rect);

    public abstract void setClip(Region2 region);

    public abstract void fillPolygon(Brush2 brush, PointF2[] points);

    public abstract void fillPolygon(Brush2 brush, IntPoint[] points);

    public abstract void fillClosedCurve(Brush2 brush, PointF2[] points, int numberOfSegments);

    public abstract void fillClosedCurve(Brush2 brush, IntPoint[] points, int numberOfSegments);

    public abstract void fillClosedCurve(Brush2 brush, PointF2[] points, int numberOfSegments, float tension);

    public abstract void fillClosedCurve(Brush2 brush, IntPoint[] points, int numberOfSegments, float tension);

    public abstract void fillRectangle(Brush2 brush, Rectangle2 rect);

    public abstract void fillRectangle(Brush2 brush, RectangleF2 rect);

    public abstract void fillRectangle(Brush2 brush, float x, float y, float width, float height);

    public abstract void fillRectangle(Brush2 brush, int x, int y, int width, int height);

    public abstract void fillPath(Brush2 brush, GraphicsPath2 graphicsPath2);

    public abstract void fillPie(Brush2 brush, Rectangle2 rect, float startAngle, float sweepAngle);

    public abstract void fillPie(Brush2 brush, int x1, int y1, int x2, int y2, int startAngle, int sweepAngle);

    public abstract void fillPie(Brush2 brush, float x1, float y1, float x2, float y2, float startAngle, float sweepAngle);

    public abstract void fillClosedCurve(Brush2 brush, PointF2[] points);

    public abstract void fillClosedCurve(Brush2 brush, IntPoint[] points);

    public abstract void fillPolygon(Brush2 brush, IntPoint[] points, int numberOfSegments);

    public abstract void fillPolygon(Brush2 brush, PointF2[] points, int numberOfSegments);

    public abstract void fillEllipse(Brush2 brush, RectangleF2 rect);

    public abstract void fillEllipse(Brush2 brush, Rectangle2 rect);

    public abstract void fillEllipse(Brush2 brush, int x, int y, int width, int height);

    public abstract void fillEllipse(Brush2 brush, float x, float y, float width, float height);

    public abstract void fillRectangles(Brush2 brush, Rectangle2[] rects);

    public abstract void fillRectangles(Brush2 brush, RectangleF2[] rects);

    public abstract void fillRegion(Brush2 brush, Region2 region);

    public abstract void flush();

    /** Flushes pending drawing; the intention tells whether to wait for it (the .NET FlushIntention). */
    public abstract void flush(int intention);

    /**
     * Mode setters across this class take plain int codes instead of enum types, so any value
     * outside the range a subclass accepts is not caught at compile time.
     */
    public abstract void setHintMode(int hintMode);

    public abstract Color2 getNearestColor(Color2 c);

    public abstract void intersectClip(Region2 region);

    public abstract void intersectClip(Rectangle2 rect);

    public abstract boolean isVisible(IntPoint point);

    public abstract boolean isVisible(RectangleF2 rect);

    public abstract boolean isVisible(PointF2 point);

    public abstract boolean isVisible(Rectangle2 rect);

    public abstract boolean isVisible(float x, float y);

    public abstract boolean isVisible(int x, int y);

    public abstract boolean isVisible(float x, float y, float width, float height);

    public abstract boolean isVisible(int x, int y, int width, int height);

    public abstract Region2[] measureCharacterRanges(String string, FontDescriptor font, RectangleF2 layoutRect, StringFormat2 stringFormat);

    public abstract SizeF2 measureString(String string, FontDescriptor font);

    public abstract SizeF2 measureString(String string, FontDescriptor font, SizeF2 layoutRectSize);

    public abstract SizeF2 measureString(String string, FontDescriptor font, int maxWidth);

    public abstract SizeF2 measureString(String string, FontDescriptor font, SizeF2 layoutRectSize, StringFormat2 stringFormat);

    public abstract SizeF2 measureString(String string, FontDescriptor font, int maxWidth, StringFormat2 stringFormat);

    public abstract SizeF2 measureString(String string, FontDescriptor font, PointF2 origin, StringFormat2 stringFormat);

    public abstract SizeF2 measureString(String string, FontDescriptor font, SizeF2 layoutRectSize, StringFormat2 stringFormat, int[] charactersFitted, int[] linesFilled);

    public abstract Matrix2 getTransform();

    public abstract void multiplyTransform(Matrix2 matrix2);

    public abstract void setTransform(Matrix2 matrix2);

    public abstract void multiplyTransform(Matrix2 matrix2, int i);

    public abstract void resetClip();

    public abstract void resetTransform();

    public abstract void rotateTransform(float angle);

    public abstract void rotateTransform(float v, int i);

    public abstract void translateTransform(float x, float y);

    public abstract void scaleTransform(float x, float y, int i);

    public abstract void translateClip(float x, float y);

    public abstract void scaleTransform(float x, float y);

    public abstract void intersectClip(RectangleF2 rect);

    public abstract void setClip(GraphicsPath2 path);

    public abstract void excludeClip(Rectangle2 rect);

    public abstract void setClip(GraphicsContext2 graphicsContext);

    public abstract void setClip(GraphicsContext2 graphicsContext, int i);

    public abstract void excludeClip(Region2 region);

    public abstract void setClip(Rectangle2 rect, int i);

    public abstract void setClip(RectangleF2 rect, int i);

    public abstract void setClip(Region2 region, int i);

    public abstract void setClip(GraphicsPath2 path, int i);

    public abstract void translateTransform(float v, float v0, int i);

    public abstract void transformPoints(int i, int i0, PointF2[] points);

    public abstract void transformPoints(int i, int i0, IntPoint[] points);


    public abstract void translateClip(int i, int i0);

    public abstract Region2 getClip();

    public abstract RectangleF2 getClipBounds();

    public abstract int getCompositingMode();

    public abstract int getCompositingQuality();

    public abstract void setCompositingQuality(int compositingQuality);

    /** How shapes are rasterized (the raster graphics' render mode, 0 to 4). */
    public abstract int getRenderMode();

    public abstract void setRenderMode(int renderMode);

    public abstract int getSmoothingMode();

    public abstract void setSmoothingMode(int smoothingMode);

    public abstract void setCompositingMode(int compositingMode);

    public abstract int getAlphaInterpolation();

    public abstract void setAlphaInterpolation(int alphaInterpolation);

    public abstract float getDpiX();

    public abstract float getDpiY();

    public abstract int getInterpolationMode();

    public abstract void setInterpolationMode(int interpolationMode);

    public abstract boolean isClipEmpty();

    /**
     * Declares the checked NoninvertibleTransformException, so callers must catch or rethrow it,
     * unlike the other clip queries.
     */
    public abstract boolean isVisibleClipEmpty() throws NoninvertibleTransformException;

    public abstract float getPageScale();

    public abstract void setPageScale(float pageScale);

    public abstract int getPageUnit();

    public abstract void setPageUnit(int pageUnit);

    public abstract int getPixelOffsetMode();

    public abstract void setPixelOffsetMode(int pixelOffsetMode);

    public abstract IntPoint getRenderingOrigin();

    public abstract void setRenderingOrigin(IntPoint origin);

    public abstract int getAntialiasMode();

    public abstract void setAntialiasMode(int antialiasMode);

    public abstract int getTextContrast();

    public abstract void setTextContrast(int textContrast);

    public abstract int getTextAntialiasMode();

    public abstract void setTextAntialiasMode(int textAntialiasMode);

    public abstract RectangleF2 getVisibleClipBounds();

    /**
     * Each enumerateMetafile overload passes a ContextDrawOperation that receives the metafile,
     * the current record and this context.
     */
    public abstract void enumerateMetafile(Metafile image, PointF2[] points, ContextDrawOperation callback);

    public abstract void enumerateMetafile(Metafile image, IntPoint[] points, ContextDrawOperation callback);

    public abstract void enumerateMetafile(Metafile image, IntPoint points, ContextDrawOperation callback);

    public abstract void enumerateMetafile(Metafile image, PointF2 points, ContextDrawOperation callback);

    public abstract void enumerateMetafile(Metafile image, Rectangle2 rect, ContextDrawOperation callback);

    public abstract void enumerateMetafile(Metafile image, RectangleF2 rect, ContextDrawOperation callback);

    public abstract void enumerateMetafile(Metafile image, IntPoint point, Rectangle2 srcRect, int units, ContextDrawOperation callback);

    public abstract void enumerateMetafile(Metafile image, PointF2 point, RectangleF2 srcRect, int units, ContextDrawOperation callback);

    public abstract void enumerateMetafile(Metafile image, IntPoint[] points, Rectangle2 srcRect, int units, ContextDrawOperation callback);

    public abstract void enumerateMetafile(Metafile image, PointF2[] points, RectangleF2 srcRect, int units, ContextDrawOperation callback);

    public abstract void enumerateMetafile(Metafile image, Rectangle2 srcRect, Rectangle2 destRect, int units, ContextDrawOperation callback);

    public abstract void enumerateMetafile(Metafile image, RectangleF2 srcRect, RectangleF2 destRect, int units, ContextDrawOperation callback);

    /**
     * The AWT context drawn to. getGraphics2D and getGraphics3 are one member under two names (the
     * subclasses override one or the other); each answers through the other.
     */
    public Graphics2D getGraphics2D() {
        // getGraphics3 in turn calls getGraphics2D.
        return getGraphics3();
    }

    public Graphics2D getGraphics3() {
        return getGraphics2D();
    }

    /**
     * A third name for the same Graphics2D, answered through getGraphics2D.
     */
    public Graphics2D getGraphics() {
        return getGraphics2D();
    }

    public abstract void setClip(RectangleF2 rect);

    public abstract void drawImage(Image2 image, Matrix2 transform);

    public abstract Shape getClipShape();


    /**
     * A separate entry point from drawPath with the same parameters, so a subclass can route the
     * two differently.
     */
    public abstract void drawPath3(Pen2 pen, GraphicsPath2 path);

    /**
     * Reads the transform straight from the underlying Graphics2D rather than through the abstract
     * getTransform, and wraps the AffineTransform with Matrix2.wrap.
     */
    public Matrix2 getTransform7() {
        return Matrix2.wrap(getGraphics2D().getTransform());
    }


    /**
     * Replaces the Graphics2D transform outright with the AffineTransform held by the given
     * matrix; a null transform argument throws NullPointerException when getTransform is called on
     * it.
     */
    public void setTransform7(Matrix2 transform) {
        getGraphics2D().setTransform(transform.getTransform());
    }

    /**
     * Concatenates onto the current Graphics2D transform instead of replacing it, so repeated
     * calls accumulate. Two scales by 2 give an overall scale of 4.
     */
    public void transform6(AffineTransform toScaled) {
        getGraphics2D().transform(toScaled);
    }

    /**
     * Wraps a boolean draw callback that receives an Int64Holder, so it can run either
     * synchronously or through AsyncRunner.
     */
    public abstract static class PageDrawOperation extends AsyncOperation {
        public abstract boolean draw(Int64Holder userData);

        /**
         * Captures the value in the anonymous action, because the action runs later on
         * AsyncRunner's terms and not inside this call.
         */
        public final AsyncResult2 drawAsync(final Int64Holder value, AsyncCallback2 callback, Object state) {
            return AsyncRunner.run(new AsyncAction(this, callback, state) {
                @Override
                public void run() {
                    // The boolean from draw is handed to pushResult, which is where execute later
                    // reads it back with peekResult.
                    PageDrawOperation.this.pushResult(PageDrawOperation.this.draw(value));
                };
            });
        }

        /**
         * Runs the operation through AsyncRunner with the given result, then casts the pending
         * result to Boolean. The cast holds only while pushResult has stored a Boolean.
         */
        public final boolean execute(AsyncResult2 asyncResult) {
            AsyncRunner.run(this, asyncResult);
            return (Boolean) peekResult();
        }
    }

    /**
     * Same pattern as PageDrawOperation, but the callback receives a metafile record, the context
     * being drawn to and a DrawOperation. It is the callback type the enumerateMetafile overloads
     * accept.
     */
    public abstract static class ContextDrawOperation extends AsyncOperation {
        public abstract boolean draw(Metafile image, MetafileRecord record, GraphicsContext2 context, DrawOperation userData);

        /**
         * All four arguments are final so the anonymous action can capture them for the deferred
         * draw call.
         */
        public final AsyncResult2 drawAsync(final Metafile image, final MetafileRecord record, final GraphicsContext2 context, final DrawOperation userData, AsyncCallback2 callback, Object state) {
            return AsyncRunner.run(new AsyncAction(this, callback, state) {
                @Override
                public void run() {
                    ContextDrawOperation.this.pushResult(ContextDrawOperation.this.draw(image, record, context, userData));
                };
            });
        }

        /**
         * Identical to PageDrawOperation.execute: it runs the operation, then reads the stored
         * Boolean back and unboxes it.
         */
        public final boolean execute(AsyncResult2 asyncResult) {
            AsyncRunner.run(this, asyncResult);
            return (Boolean) peekResult();
        }
    }

    /**
     * A null context maps to null instead of throwing; otherwise the result is the context's
     * getGraphics2D.
     */
    public static Graphics2D toGraphics2D(GraphicsContext2 graphics) {
        if (graphics == null)
            return null;

        return graphics.getGraphics2D();
    }

    /**
     * A null Graphics2D maps to null. Otherwise every setting copied below comes from the
     * Graphics2D at the moment of this call; later changes to it are not mirrored.
     */
    public static GraphicsContext2 fromGraphics2D(Graphics2D graphics) {
        if (graphics == null)
            return null;

        // Reads the hints once; every mode mapping below works on this snapshot.
        RenderingHints hints = graphics.getRenderingHints();
        // The bitmap is sized to the device configuration bounds, not to the clip. A 1920 by 1080
        // screen gives a 1920 by 1080 compatible image.
        Rectangle bounds = graphics.getDeviceConfiguration().getBounds();
        int width = bounds.width;
        int height = bounds.height;

        Bitmap2 bitmap = Bitmap2.fromBufferedImage(graphics.getDeviceConfiguration().createCompatibleImage(width, height));
        // Resolution comes from the custom RenderHintKeys entries when present; each axis falls
        // back on its own to DisplayInfo's default. A hint stored under these keys with a type
        // other than Number makes this cast throw ClassCastException.
        Number resolution = (Number) hints.get(RenderHintKeys.KEY_DPI_X);
        float resolutionX = resolution != null ? resolution.floatValue() : DisplayInfo.getDefaultResolution();
        resolution = (Number) hints.get(RenderHintKeys.KEY_DPI_Y);
        float resolutionY = resolution != null ? resolution.floatValue() : DisplayInfo.getDefaultResolution();
        bitmap.setResolution(resolutionX, resolutionY);
        // The cast relies on forPage returning a RasterGraphics for any page that is not a
        // Metafile.
        RasterGraphics ctx = (RasterGraphics) GraphicsContext2.forPage(bitmap);
        AffineTransform tf = graphics.getTransform();
        Shape clip = graphics.getClip();

        // Converts the AWT clip shape into a GraphicsPath2 and then a Region2; a null clip means
        // no clip, so none is set.
        if (clip != null)
            ctx.setClip(new Region2(GraphicsPath2.fromShape(clip)));

        // Wraps the AWT transform as the context's starting transform.
        if (tf != null)
            ctx.setTransform(Matrix2.wrap(tf));

        // map the Java2D hints onto the context's mode codes
        if (hints.containsKey(RenderingHints.KEY_TEXT_ANTIALIASING) && hints.containsKey(RenderingHints.KEY_FRACTIONALMETRICS)
                && hints.get(RenderingHints.KEY_TEXT_ANTIALIASING).equals(RenderingHints.VALUE_TEXT_ANTIALIAS_ON)
                && hints.get(RenderingHints.KEY_FRACTIONALMETRICS).equals(RenderingHints.VALUE_FRACTIONALMETRICS_ON)) {
            // Both text antialiasing and fractional metrics must be on; either one alone leaves
            // the text antialias mode unchanged.
            ctx.setTextAntialiasMode(4);
        }

        // The three checks do not exclude each other, but a hint holds only one value, so at most
        // one of them applies; any other value leaves the interpolation mode as it was.
        if (hints.containsKey(RenderingHints.KEY_INTERPOLATION)) {
            Object value = hints.get(RenderingHints.KEY_INTERPOLATION);
            if (value.equals(RenderingHints.VALUE_INTERPOLATION_BILINEAR))
                ctx.setInterpolationMode(3);

            if (value.equals(RenderingHints.VALUE_INTERPOLATION_BICUBIC))
                ctx.setInterpolationMode(7);
            if (value.equals(RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR))
                ctx.setInterpolationMode(5);
        }

        // Sets the antialias mode from the rendering-quality hint first, so the antialiasing hint
        // below can override it.
        if (hints.containsKey(RenderingHints.KEY_RENDERING)) {
            Object value = hints.get(RenderingHints.KEY_RENDERING);
            if (value.equals(RenderingHints.VALUE_RENDER_QUALITY))
                ctx.setAntialiasMode(2);
            if (value.equals(RenderingHints.VALUE_RENDER_SPEED))
                ctx.setAntialiasMode(1);
        }

        // Runs after the rendering hint and wins over it. With RENDER_QUALITY and ANTIALIAS_ON
        // both set, the final antialias mode is 4, not 2.
        if (hints.containsKey(RenderingHints.KEY_ANTIALIASING) && hints.get(RenderingHints.KEY_ANTIALIASING).equals(RenderingHints.VALUE_ANTIALIAS_ON))
            ctx.setAntialiasMode(4);

        // Only the quality and speed values are mapped; the default value leaves the alpha
        // interpolation setting unchanged.
        if (hints.containsKey(RenderingHints.KEY_ALPHA_INTERPOLATION)) {
            Object value = hints.get(RenderingHints.KEY_ALPHA_INTERPOLATION);
            if (value.equals(RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY))
                ctx.setAlphaInterpolation(2);
            if (value.equals(RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED))
                ctx.setAlphaInterpolation(1);
        }

        // Only the two shared AlphaComposite instances Src and SrcOver are recognized. Any other
        // composite, including one with extra alpha, leaves the compositing mode unchanged.
        if (graphics.getComposite() != null) {
            if (graphics.getComposite().equals(AlphaComposite.Src))
                ctx.setCompositingMode(1);
            if (graphics.getComposite().equals(AlphaComposite.SrcOver))
                ctx.setCompositingMode(0);
        }

        // The caller's Graphics2D is stored last, after the clip, transform and modes have been
        // set on the new context.
        ctx.graphics = graphics;
        return ctx;
    }

    /**
     * Skips every copy that fromGraphics2D makes (resolution, clip, transform, hints and
     * composite), and it has no null check, so a null graphics is stored as is.
     */
    public static GraphicsContext2 fromGraphics2DSimple(Graphics2D graphics) {
        // A 1 by 1 bitmap, sized independently of the Graphics2D it is paired with.
        Bitmap2 bitmap = new Bitmap2(1, 1);
        RasterGraphics ctx = new RasterGraphics(bitmap);
        ctx.graphics = graphics;
        return ctx;
    }
}
