/*
 * Declares the abstract drawing context the editor renders through, together with the factories
 * and adapters that build one. createContext and createImageContext return a WmfGraphics for a
 * Metafile and an ImageGraphics for any other image. fromGraphics adapts an existing AWT
 * Graphics2D by building a bitmap-backed ImageGraphics and copying over its resolution hints,
 * clip, transform, rendering hints and composite, then storing the Graphics2D itself in the
 * context. PixelAlignedPathIterator snaps path end points to the pixel grid and shifts control
 * points by the same deltas. The two delegate classes run a filter callback directly through
 * invoke, or through AsyncHelper with beginInvoke and endInvoke.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing6;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.Metafile;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.Palette;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.RenderState;
import com.belvovio.editor.internal.c.a.i.internal.core.LongHandle;
import com.belvovio.editor.internal.drawing3.GraphicsContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.drawing3.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.async.AsyncHelper;
import com.belvovio.editor.internal.c.a.i.internal.async.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.util.ArrayConverter;
import com.belvovio.editor.internal.c.a.i.internal.render.ColorMatrixHelper;
import com.belvovio.editor.internal.c.a.i.internal.render.PaintHints;
import com.belvovio.editor.internal.emf.MetafileRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.i.system.MulticastDelegate;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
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
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Region2;

/**
 * Subclasses supply every abstract drawing, clipping, transform, state and measuring call. The
 * concrete instance members here work only through getGraphics2D or getVerticalResolution, so they
 * behave however the subclass backs those two.
 */
public abstract class Rasterizer implements IDisposable {

    /**
     * Picks the implementation by runtime type: only Metafile instances get WmfGraphics, and
     * everything else gets ImageGraphics. A null image fails the instanceof test, so it goes to
     * the ImageGraphics constructor.
     */
    public static Rasterizer createContext(BaseImage image) {
        if (image instanceof Metafile) {
            return new WmfGraphics((Metafile) image);
        } else {
            return new ImageGraphics(image);
        }


    }

    /**
     * Makes the same choice as createContext for every input, Metafile to WmfGraphics and anything
     * else to ImageGraphics.
     */
    public static Rasterizer createImageContext(BaseImage image) {
        if (image instanceof Metafile) {
            return new WmfGraphics((Metafile)image);
        } else {
            return new ImageGraphics(image);
        }
    }

    /**
     * Required by IDisposable; each subclass decides what it releases.
     */
    @Override
    public abstract void dispose();

    public abstract void fill(Color2 color);

    public abstract void drawRectangleAt(Pen2 pen, Rectangle2 rect, float width, float height);

    public abstract void drawRectangleAt(Pen2 pen, RectangleF2 rect, float width, float height);

    public abstract void drawTriangle(Pen2 pen, int x1, int y1, int x2, int y2, int x3, int y3);

    public abstract void drawTriangle(Pen2 pen, float x1, float y1, float x2, float y2, float x3, float y3);

    public abstract void drawQuad(Pen2 pen, PointF2 point, PointF2 point1, PointF2 point2, PointF2 point3);

    public abstract void drawQuad(Pen2 pen, IntPoint point, IntPoint point1, IntPoint point2, IntPoint point3);

    public abstract void drawQuad(Pen2 pen, float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4);

    public abstract void drawPolygon(Pen2 pen, IntPoint[] points);

    public abstract void drawPolygon(Pen2 pen, PointF2[] points);

    public abstract void drawCurve(Pen2 pen, PointF2[] points);

    public abstract void drawCurve(Pen2 pen, IntPoint[] points);

    public abstract void drawCurve(Pen2 pen, IntPoint[] points, float tension, int offset);

    public abstract void drawCurve(Pen2 pen, PointF2[] points, float tension, int offset);

    public abstract void drawClosedCurve(Pen2 pen, IntPoint[] points);

    public abstract void drawClosedCurve(Pen2 pen, PointF2[] points);

    public abstract void drawClosedCurve(Pen2 pen, PointF2[] points, float tension);

    public abstract void drawClosedCurve(Pen2 pen, IntPoint[] points, float tension);

    public abstract void drawCurveSegment(Pen2 pen, PointF2[] points, int start, int length);

    public abstract void drawCurveSegment(Pen2 pen, IntPoint[] points, int start, int length, float tension);

    public abstract void drawCurveSegment(Pen2 pen, PointF2[] points, int start, int length, float tension);

    public abstract void drawRectangle(Pen2 pen, Rectangle2 rect);

    public abstract void drawRectangle(Pen2 pen, RectangleF2 rect);

    public abstract void drawRectangle(Pen2 pen, int x, int y, int width, int height);

    public abstract void drawRectangle(Pen2 pen, float x, float y, float width, float height);

    public abstract void drawIcon(IconFile file, Rectangle2 targetRect);

    public abstract void drawIcon(IconFile file, int x, int y);

    public abstract void drawIcon2(IconFile file, Rectangle2 targetRect);

    public abstract void drawImage(BaseImage image, IntPoint location);

    public abstract void drawImage(BaseImage image, PointF2 location);

    public abstract void drawImage(BaseImage image, IntPoint[] destPoints);

    public abstract void drawImage(BaseImage image, PointF2[] destPoints);

    public abstract void drawImage(BaseImage image, Rectangle2 destRect);

    public abstract void drawImage(BaseImage image, RectangleF2 destRect);

    public abstract void drawImage(BaseImage image, int x, int y);

    public abstract void drawImage(BaseImage image, float x, float y);

    public abstract void drawImage(BaseImage image, Rectangle2 targetRect, Rectangle2 sourceRect, int unit);

    public abstract void drawImage(BaseImage image, RectangleF2 destRect, RectangleF2 srcRect, int srcUnit);

    public abstract void drawImage(BaseImage image, IntPoint[] destPoints, Rectangle2 srcRect, int srcUnit);

    public abstract void drawImage(BaseImage image, PointF2[] destPoints, RectangleF2 srcRect, int srcUnit);

    public abstract void drawImage(BaseImage image, IntPoint[] destPoints, Rectangle2 srcRect, int srcUnit, Palette imageAttr);


    public abstract void drawImage(BaseImage image, PointF2[] destPoints, RectangleF2 srcRect, int srcUnit, Palette imageAttr);

    public abstract void drawImage(BaseImage image, int x, int y, int width, int height);

    public abstract void drawImage(BaseImage image, float x, float y, float width, float height);

    public abstract void drawImage(BaseImage image, int x, int y, Rectangle2 srcRect, int srcUnit);

    public abstract void drawImage(BaseImage image, float x, float y, RectangleF2 destRect, int srcUnit);

    public abstract void drawImage(BaseImage image, Rectangle2 destRect, int srcX, int srcY, int srcWidth, int srcHeight, int srcUnit);

    public abstract void drawImage(BaseImage image, Rectangle2 destRect, float srcX, float srcY, float srcWidth, float srcHeight, int srcUnit);

    public abstract void drawImage(BaseImage image, Rectangle2 destRect, int srcX, int srcY, int srcWidth, int srcHeight, int srcUnit, Palette imageAttr);

    public abstract void drawImage(BaseImage image, Rectangle2 destRect, float srcX, float srcY, float srcWidth, float srcHeight, int srcUnit, Palette imageAttr);

    public abstract void drawImage(BaseImage image, IntPoint[] destPoints, Rectangle2 srcRect, int srcUnit, Palette imageAttr, FilterDelegate delegate);

    public abstract void drawImage(BaseImage image, PointF2[] destPoints, RectangleF2 srcRect, int srcUnit, Palette imageAttr, FilterDelegate delegate);

    public abstract void drawImage(BaseImage image, IntPoint[] destPoints, Rectangle2 srcRect, int srcUnit, Palette imageAttr, FilterDelegate delegate, int callbackData);

    public abstract void drawImage(BaseImage image, PointF2[] destPoints, RectangleF2 srcRect, int srcUnit, Palette imageAttr, FilterDelegate delegate, int callbackData);

    public abstract void drawImage(BaseImage image, Rectangle2 destRect, int srcX, int srcY, int srcWidth, int srcHeight, int srcUnit, Palette imageAttr, FilterDelegate delegate);

    public abstract void drawImage(BaseImage image, Rectangle2 destRect, float srcX, float srcY, float srcWidth, float srcHeight, int srcUnit, Palette imageAttr, FilterDelegate delegate);

    public abstract void drawImage(BaseImage image, Rectangle2 destRect, int srcX, int srcY, int srcWidth, int srcHeight, int srcUnit, Palette imageAttr, FilterDelegate delegate, LongHandle callbackData);

    public abstract void drawImage(BaseImage image, Rectangle2 destRect, float srcX, float srcY, float srcWidth, float srcHeight, int srcUnit, Palette imageAttr, FilterDelegate delegate, LongHandle callbackData);

    public abstract void drawImageAt(BaseImage image, IntPoint location);

    public abstract void drawImageAt(BaseImage image, Rectangle2 destRect);

    public abstract void drawImageAt(BaseImage image, int x, int y);

    public abstract void drawImageAt(BaseImage image, int x, int y, int width, int height);

    public abstract void drawImagePart(BaseImage image, Rectangle2 srcRect);

    public abstract void drawLine(Pen2 pen, IntPoint point1, IntPoint point2);

    public abstract void drawLine(Pen2 pen, PointF2 point1, PointF2 point2);

    public abstract void drawLine(Pen2 pen, int x1, int y1, int x2, int y2);

    public abstract void drawLine(Pen2 pen, float x1, float y1, float x2, float y2);

    public abstract void fillPolygon(Pen2 pen, PointF2[] points);

    public abstract void fillPolygon(Pen2 pen, IntPoint[] points);

    public abstract void drawPath(Pen2 callbackData, GraphicsPath2 path);

    public abstract void fillTriangle(Pen2 pen, Rectangle2 rect, float x, float y);

    public abstract void fillTriangle(Pen2 pen, RectangleF2 rect, float x, float y);

    public abstract void fillTriangle(Pen2 pen, float x1, float y1, float x2, float y2, float x3, float y3);

    public abstract void fillTriangle(Pen2 pen, int x1, int y1, int x2, int y2, int x3, int y3);

    public abstract void drawBezier(Pen2 pen, IntPoint[] points);

    public abstract void drawBezier(Pen2 pen, PointF2[] points);

    public abstract void fillRectangle(Pen2 pen, RectangleF2 rect);

    public abstract void fillRectangle(Pen2 pen, Rectangle2 rect);

    public abstract void fillRectangle(Pen2 pen, float x, float y, float width, float height);

    public abstract void fillRectangle(Pen2 pen, int x, int y, int width, int height);

    public abstract void fillRectangles(Pen2 pen, RectangleF2[] rects);

    public abstract void fillRectangles(Pen2 pen, Rectangle2[] rects);

    public abstract void drawString(String text, Font2 font, Brush2 brush, RectangleF2 layoutRectangle);

    public abstract void drawString(String text, Font2 font, Brush2 brush, PointF2 point);

    public abstract void drawString(String text, Font2 font, Brush2 brush, PointF2 point, StringFormat2 format);

    public abstract void drawString(String text, Font2 font, Brush2 brush, RectangleF2 layoutRectangle, StringFormat2 format);

    public abstract void drawString(String text, Font2 font, Brush2 brush, float x, float y);

    public abstract void drawString(String text, Font2 font, Brush2 brush, float x, float y, StringFormat2 format);

    public abstract void restoreState(GraphicsContainer state);

    public abstract GraphicsContainer saveState();

    public abstract GraphicsContainer beginContainer(Rectangle2 dstrect, Rectangle2 srcrect, int unit);

    public abstract GraphicsContainer beginContainer(RectangleF2 dstrect, RectangleF2 srcrect, int unit);

    public abstract GraphicsState beginState();

    public abstract void endState(GraphicsState state);

    public abstract void setRawBytes(byte[] bytes);

    public abstract void intersectClip(Rectangle2 rect);

    public abstract void intersectClip(Region2 region);

    public abstract void drawPathWithBrush(Brush2 brush, GraphicsPath2 path);

    public abstract void drawCurveWithBrush(Brush2 brush, PointF2[] data);

    public abstract void drawCurveWithBrush(Brush2 brush, IntPoint[] data);

    public abstract void drawCurveWithBrush(Brush2 brush, IntPoint[] data, int offset);

    public abstract void drawCurveWithBrush(Brush2 brush, PointF2[] data, int offset);

    public abstract void drawCurveWithBrush(Brush2 brush, PointF2[] data, int offset, float tension);

    public abstract void drawCurveWithBrush(Brush2 brush, IntPoint[] data, int offset, float tension);

    public abstract void drawRectangleWithBrush(Brush2 brush, Rectangle2 rect);

    public abstract void drawRectangleWithBrush(Brush2 brush, RectangleF2 rect);

    public abstract void drawTriangleWithBrush(Brush2 brush, Rectangle2 rect, float x, float y);

    public abstract void drawEllipseWithBrush(Brush2 brush, float x, float y, float width, float height);

    public abstract void drawEllipseWithBrush(Brush2 brush, int x, int y, int width, int height);

    public abstract void drawTriangleWithBrush(Brush2 brush, int x1, int y1, int x2, int y2, int x3, int y3);

    public abstract void drawTriangleWithBrush(Brush2 brush, float x1, float y1, float x2, float y2, float x3, float y3);

    public abstract void fillPolygonWithBrush(Brush2 brush, PointF2[] points);

    public abstract void fillPolygonWithBrush(Brush2 brush, IntPoint[] points);

    public abstract void fillPolygonWithBrush(Brush2 brush, IntPoint[] points, int fillMode);

    public abstract void fillPolygonWithBrush(Brush2 brush, PointF2[] points, int fillMode);

    public abstract void fillRectangleWithBrush(Brush2 brush, RectangleF2 rect);

    public abstract void fillRectangleWithBrush(Brush2 brush, Rectangle2 rect);

    public abstract void fillRectangleWithBrush(Brush2 brush, int x, int y, int width, int height);

    public abstract void fillRectangleWithBrush(Brush2 brush, float x, float y, float width, float height);

    public abstract void drawRectanglesWithBrush(Brush2 brush, Rectangle2[] rects);

    public abstract void drawRectanglesWithBrush(Brush2 brush, RectangleF2[] rects);

    public abstract void fillRegion(Brush2 brush, Region2 region);

    public abstract void flush2();

    public abstract void flush3(int flushIntention);

    public abstract Color2 filterColor(Color2 c);

    public abstract void clipToRegion(Region2 r);

    public abstract void intersectClip(RectangleF2 rect);

    public abstract void intersectClip2(Rectangle2 rect);

    public abstract boolean isVisible(IntPoint point);

    public abstract boolean isRectVisible(RectangleF2 rect);

    public abstract boolean isVisible(PointF2 point);

    public abstract boolean isRectVisible(Rectangle2 rect);

    public abstract boolean isVisible(float x, float y);

    public abstract boolean isVisible(int x, int y);

    public abstract boolean isRectVisible(float x, float y, float width, float height);

    public abstract boolean isRectVisible(int x, int y, int width, int height);

    public abstract Region2[] measureCharacterRanges(String text, Font2 font, RectangleF2 layoutRect, StringFormat2 stringFormat);



    public abstract SizeF2 measureString(String text, Font2 font);

    public abstract SizeF2 measureString(String text, Font2 font, SizeF2 layoutArea);

    public abstract SizeF2 measureString(String text, Font2 font, int width);

    public abstract SizeF2 measureString(String text, Font2 font, SizeF2 layoutArea, StringFormat2 stringFormat);

    public abstract SizeF2 measureString(String text, Font2 font, int width, StringFormat2 format);

    public abstract SizeF2 measureString(String text, Font2 font, PointF2 origin, StringFormat2 format);

    public abstract SizeF2 measureString(String text, Font2 font, SizeF2 layoutArea, StringFormat2 stringFormat, int[] charactersFitted, int[] linesFilled);

    public abstract void applyTransform(Matrix2 matrix);

    public abstract void applyTransform(Matrix2 matrix, int order);

    public abstract void reset();

    public abstract void resetMatrix();

    public abstract void rotate(float angle);

    public abstract void rotate(float angle, int order);

    public abstract void scale(float sx, float sy);

    public abstract void scale(float sx, float sy, int order);

    public abstract void applyTransform(RectangleF2 rectangle);

    public abstract void applyTransform(GraphicsPath2 path);

    public abstract void applyTransform(Rectangle2 rect);

    public abstract void applyTransform(Rasterizer context);

    public abstract void applyTransform(Region2 region);

    public abstract void applyTransform(Rasterizer context, int order);

    public abstract void intersectClip(Rectangle2 srcRect, int compositionMode);

    public abstract void intersectClip(RectangleF2 srcRect, int compositionMode);

    public abstract void intersectClip(Region2 region, int compositionMode);

    public abstract void intersectClip(GraphicsPath2 region, int compositionMode);

    public abstract void applyTransform(int index, int length, IntPoint[] points);

    public abstract void applyTransform(int index, int length, PointF2[] points);

    public abstract void translateClip(int dx, int dy);

    public abstract void translateClip(float dx, float dy);

    public abstract void translate(float x, float y);

    public abstract void translate(float x, float y, int order);

    public abstract Region2 getClipRegion();

    public abstract RectangleF2 getClipBounds();

    public abstract int getStateCount();

    public abstract void setStateCount(int stateCount);

    public abstract int getAlphaQuality();

    public abstract void setAlphaQuality(int alphaQuality);

    public abstract float getHorizontalResolution();

    public abstract float getVerticalResolution();

    /**
     * The resolution used for unit conversions of font sizes: the vertical resolution, as GDI+
     * converts em sizes with the vertical dpi.
     */
    public float getResolution() {
        return getVerticalResolution();
    }

    /**
     * getResolution as a whole number of dots per inch.
     */
    public int getDpi() {
        // The cast truncates toward zero, so a vertical resolution of 96.9 gives 96, not 97.
        return (int) getResolution();
    }

    public abstract int getInterpolationMode();

    public abstract void setInterpolationMode(int interpolationMode);

    public abstract boolean isClipEmpty();

    /**
     * Declares NoninvertibleTransformException, so callers must catch or declare it, unlike
     * isClipEmpty.
     */
    public abstract boolean isClipOrBoundsEmpty() throws NoninvertibleTransformException;

    public abstract float getPageScale();

    public abstract void setPageScale(float pageScale);

    public abstract int getPageUnit();

    public abstract void setPageUnit(int pageUnit);

    public abstract int getRenderMode();

    public abstract void setRenderMode(int renderMode);

    public abstract IntPoint getOrigin();

    public abstract void setOrigin(IntPoint origin);

    public abstract int getSmoothingMode();

    public abstract void setSmoothingMode(int smoothingMode);

    public abstract int getFontQuality();

    public abstract void setFontQuality(int fontQuality);

    public abstract int getTextAntialiasMode();

    public abstract void setTextAntialiasMode(int textAntialiasMode);

    public abstract Matrix2 getMatrix();

    public abstract void setMatrix(Matrix2 matrix);

    public abstract RectangleF2 getVisibleClipRect();

    public abstract void renderElement(Metafile metafile, PointF2[] polygonPoints, ContextFilterDelegate callback);

    public abstract void renderElement(Metafile metafile, IntPoint[] polygonPoints, ContextFilterDelegate callback);

    public abstract void renderElement(Metafile metafile, IntPoint point, ContextFilterDelegate callback);

    public abstract void renderElement(Metafile metafile, PointF2 point, ContextFilterDelegate callback);

    public abstract void renderElement(Metafile metafile, Rectangle2 rect, ContextFilterDelegate callback);

    public abstract void renderElement(Metafile metafile, RectangleF2 rect, ContextFilterDelegate callback);

    public abstract void renderElement(Metafile metafile, IntPoint point, Rectangle2 rect, int unit, ContextFilterDelegate callback);

    public abstract void renderElement(Metafile metafile, PointF2 point, RectangleF2 rect, int unit, ContextFilterDelegate callback);

    public abstract void renderElement(Metafile metafile, IntPoint[] polygonPoints, Rectangle2 rect, int unit, ContextFilterDelegate callback);

    public abstract void renderElement(Metafile metafile, PointF2[] polygonPoints, RectangleF2 src, int unit, ContextFilterDelegate callback);

    public abstract void renderElement(Metafile metafile, Rectangle2 dest, Rectangle2 src, int unit, ContextFilterDelegate callback);

    public abstract void renderElement(Metafile metafile, RectangleF2 destRect, RectangleF2 rect, int unit, ContextFilterDelegate callback);


    /**
     * Backing AWT graphics. getTransform4, setTransform5, applyTransform(AffineTransform) and the
     * static getGraphics2D helper all read or change the device state through it.
     */
    public abstract Graphics2D getGraphics2D();

    public abstract void drawImage(BaseImage image, Matrix2 mat);

    public Matrix2 getTransform4() {
        // Reads the device transform as it stands at call time and wraps it as a Matrix2.
        return Matrix2.wrap(getGraphics2D().getTransform());
    }

    public void setTransform5(Matrix2 at) {
        // Replaces the whole device transform, unlike applyTransform(AffineTransform) below, which
        // composes with it.
        getGraphics2D().setTransform(at.getTransform());
    }

    public void applyTransform(AffineTransform at) {
        // Graphics2D.transform composes last-specified-first-applied, so at acts on user
        // coordinates before the transform already in place.
        getGraphics2D().transform(at);
    }

    public abstract Shape getClipShape();

    public abstract void fillPath(Pen2 pen, GraphicsPath2 path);



    /**
     * Callback that takes a LongHandle and returns a boolean. Subclasses only implement invoke;
     * the begin and end methods are final and route the call through AsyncHelper.
     */
    public static abstract class FilterDelegate extends MulticastDelegate {
        public abstract boolean invoke(LongHandle callbackData);

        /**
         * Wraps invoke in an AsyncOperation bound to this delegate, the caller's callback and
         * state object. The result reaches the caller only through endInvoke.
         */
        public final IAsyncResult beginInvoke(final LongHandle callbackData, AsyncCallback callback, Object object) {
            return AsyncHelper.start(new AsyncOperation(this, callback, object) {
                @Override
                public void execute() {
                    // FilterDelegate.this is needed because inside the anonymous AsyncOperation a
                    // bare this would refer to the operation. The boolean from invoke is stored on
                    // the delegate with pushResult.
                    FilterDelegate.this.pushResult(FilterDelegate.this.invoke(callbackData));
                }
            });
        }
        /**
         * Waits on the handle returned by beginInvoke, then unboxes whatever peekResult holds as a
         * Boolean. It should therefore be paired with a beginInvoke on the same delegate.
         */
        public final boolean endInvoke(IAsyncResult result) {
            AsyncHelper.waitFor(this, result);
            return (java.lang.Boolean) peekResult();
        }
    }

    /**
     * Wraps another PathIterator and moves the end point of each MOVETO, LINETO, QUADTO and
     * CUBICTO onto the pixel grid. It also shifts control points by the end-point deltas so curves
     * keep their shape relative to the moved ends. The deltas carry over from one currentSegment
     * call to the next, so it expects exactly one currentSegment call per segment, in order,
     * between next calls.
     */
    protected static final class PixelAlignedPathIterator implements PathIterator
    {
        /**
         * Every call is forwarded to this iterator. Its coordinates are read here and then
         * adjusted, while its winding rule and done state pass through unchanged.
         */
        PathIterator source;
        /**
         * HALF_OFFSET moves a floored coordinate to the middle of its pixel. ZERO_OFFSET is added
         * before flooring and, being 0, leaves the value as is.
         */
        private static final float HALF_OFFSET = 0.5f, ZERO_OFFSET = 0;

        /**
         * Constructs a <code>PixelAlignedPathIterator</code> for the specified
         * <code>PathIterator</code>.
         *
         * @param p the <code>PathIterator</code> to adapt
         */
        public PixelAlignedPathIterator(PathIterator p)
        {
            source = p;
        }

        // Index of the segment's end point in the coordinate array, -1 if it has none
        public static int mapSegmentType(int type)
        {
            // The returned index is where the segment's end point starts in the coordinate array:
            // 0 for lines and moves, 2 for quadratics, 4 for cubics. SEG_CLOSE and any unknown
            // type give -1, which tells currentSegment there is no point to adjust.
            switch (type)
            {
                case SEG_LINETO:
                case SEG_MOVETO:
                    return 0;
                case SEG_QUADTO:
                    return 2;
                case SEG_CUBICTO:
                    return 4;
                case SEG_CLOSE:
                    return -1;
            }
            return -1;
        }

        /**
         * Delta applied to the end point of the latest SEG_MOVETO. It is reused after SEG_CLOSE,
         * because closing returns the pen to that subpath start.
         */
        private float moveDx = 0, moveDy = 0;

        /**
         * Delta applied to the end point of the previous segment. It is the shift of the current
         * pen position that the next curve's first control point must follow.
         */
        private float prevDx = 0, prevDy = 0;

        @Override
        public void next()
        {
            // Only advances the wrapped iterator and resets no delta, so the adjustment of each
            // segment depends on the one before it.
            source.next();
        }

        @Override
        public boolean isDone()
        {
            return source.isDone();
        }

        @Override
        public int currentSegment(float[] coords)
        {
            // The float overload does the work in double precision through the double overload and
            // hands the results to ArrayConverter.copy for coords. The scratch array matches
            // coords in length, so callers must still pass the six-element array PathIterator
            // requires.
            double[] theseCoords = new double[coords.length];
            int ret = currentSegment(theseCoords);
            ArrayConverter.copy(theseCoords, coords);
            return ret;
        }

        @Override
        public int currentSegment(double[] theseCoords)
        {
            // The source writes its raw coordinates into the caller's array, and the rest of this
            // method edits them in place.
            int type = source.currentSegment(theseCoords);
            int i = mapSegmentType(type);
            if (i >= 0)
            { // Process
                // Worked example for an end x of 3.2: floor gives 3, adding HALF_OFFSET gives x1 =
                // 3.5, and that value is stored before rounding.
                float x0 = (float) theseCoords[i];
                float y0 = (float) theseCoords[i + 1];
                // Add offset to the number
                float x1 = (float) Math.floor(x0 + ZERO_OFFSET) + HALF_OFFSET;
                float y1 = (float) Math.floor(y0 + ZERO_OFFSET) + HALF_OFFSET;
                theseCoords[i] = x1;
                theseCoords[i + 1] = y1;
                // At this point we have the coordinates shifted

                theseCoords[i] = Math.round(theseCoords[i]);
                // Math.round rounds halves upward, so the stored end point is floor(v) + 1 for any
                // v. For example, 3.2 becomes 3.5 and then 4, and -2.7 becomes -2.5 and then -2.
                theseCoords[i + 1] = Math.round(theseCoords[i + 1]);


                // Compute delta: x1 - x0 and the values for prevDx and prevDy to handle quadric and cubic
                // segments
                float moveDx1 = x1 - x0;
                // The delta is taken from the half-offset value x1, not from the rounded one, so
                // for 3.2 it is 0.3, not 0.8. Control points are moved by this smaller amount.
                float moveDy1 = y1 - y0;
                // SEG_LINETO has no control points and needs no case; it only updates prevDx and
                // prevDy below.
                switch (type)
                {
                    case SEG_MOVETO:
                        // The move's delta is kept so that a later SEG_CLOSE can restore it as the
                        // pen shift.
                        moveDx = moveDx1;
                        moveDy = moveDy1;
                        break;
                    case SEG_CUBICTO:
                        // The first control point follows the previous end point, the second follows this one
                        theseCoords[0] += prevDx;
                        theseCoords[1] += prevDy;
                        // Example: with prevDx 0.3 and this delta 0.1, the first control point's x
                        // moves by 0.3 and the second's by 0.1.
                        theseCoords[2] += moveDx1;
                        theseCoords[3] += moveDy1;
                        break;
                    case SEG_QUADTO:
                        // For the quadric segment we average the deltas
                        theseCoords[0] += (prevDx + moveDx1) / 2;
                        // Example: prevDx 0.3 and a delta of 0.1 move the single control point's x
                        // by 0.2.
                        theseCoords[1] += (prevDy + moveDy1) / 2;
                        break;
                }
                // This must run after the switch, because the curve cases above have to read the
                // previous segment's delta before it is overwritten.
                prevDx = moveDx1;
                prevDy = moveDy1;
            } // Not worth to process
            else
            {
                // After a close, the pen is back at the subpath start, so the move's delta becomes
                // the shift the next curve's first control point follows.
                prevDx = moveDx;
                prevDy = moveDy;
            }
            // The segment type is returned unchanged; only the coordinates were adjusted.
            return type;
        }

        @Override
        public int getWindingRule()
        {
            // The winding rule passes through, because snapping points leaves the fill rule as it
            // was.
            return source.getWindingRule();
        }
    }

    /**
     * Stroke whose createStrokedShape throws NotImplementedException for any shape given to it.
     */
    protected static final class DummyStroke implements Stroke
    {

        @Override
        public Shape createStrokedShape(Shape p)
        {
            throw new NotImplementedException("DummyStroke");
        }

    }


    /**
     * Null-safe accessor: a null context gives null instead of throwing.
     */
    static public Graphics2D getGraphics2D(Rasterizer context)
    {
        return (context == null) ? null : context.getGraphics2D();
    }

    /**
     * Builds an ImageGraphics over a new bitmap and copies gr's state onto it, then stores gr
     * itself in the context. A null gr gives null.
     */
    public static Rasterizer fromGraphics(Graphics2D gr)
    {
        if (gr == null) {
            return null;
        }
        RenderingHints hints = gr.getRenderingHints();
        final GraphicsConfiguration config = gr.getDeviceConfiguration();
        // The bitmap is sized to the device configuration's bounds, not to gr's clip or to any
        // user-space area.
        final Rectangle rect = config.getBounds();
        final int width = rect.width, height = rect.height;
        Bitmap2 image = Bitmap2.fromBufferedImage(config.createCompatibleImage(width, height));
        // DPI comes from the custom PaintHints keys when present, and each axis falls back to its
        // own ColorMatrixHelper default. A present value must be a Number, or the cast throws
        // ClassCastException.
        Number dpiValue = (Number) hints.get(PaintHints.KEY_DPI_X);
        float dpi;
        if (dpiValue == null) {
            dpi = ColorMatrixHelper.getDefaultDpiX();
        }
        else {
            dpi = dpiValue.floatValue();
        }
        // The same variable is reused for the Y hint, so X and Y fall back independently. For
        // example, a hint set only for X leaves Y at its default.
        dpiValue = (Number) hints.get(PaintHints.KEY_DPI_Y);
        float dpi1;
        if (dpiValue == null) {
            dpi1 = ColorMatrixHelper.getDefaultDpiY();
        }
        else {
            dpi1 = dpiValue.floatValue();
        }
        // The resolution is set before the context is created, so the context is built over a
        // bitmap that already carries it.
        image.setResolution(dpi, dpi1);
        // The cast relies on createContext taking its non-Metafile branch for the freshly made
        // bitmap.
        ImageGraphics context = (ImageGraphics) Rasterizer.createContext(image);
        Shape shape;
        AffineTransform at = gr.getTransform();

        // Graphics2D.getClip returns null when no clip is set, and in that case no region is
        // passed on.
        shape = gr.getClip();
        if (shape != null)
        {
            // The user-space clip shape is turned into a path, then a Region2, and handed to
            // applyTransform(Region2). This runs while the context still has its initial matrix,
            // because setMatrix comes after.
            context.applyTransform(new Region2(GraphicsPath2.fromShape(shape)));
        }
        if (at != null)
        {
            // The context takes gr's current transform as its matrix.
            context.setMatrix(Matrix2.wrap(at));
        }
        // Carry the AWT rendering hints over as the context's mode codes
        if (hints.containsKey(RenderingHints.KEY_TEXT_ANTIALIASING) && hints.containsKey(RenderingHints.KEY_FRACTIONALMETRICS)
                && hints.get(RenderingHints.KEY_TEXT_ANTIALIASING).equals(RenderingHints.VALUE_TEXT_ANTIALIAS_ON)
                && hints.get(RenderingHints.KEY_FRACTIONALMETRICS).equals(RenderingHints.VALUE_FRACTIONALMETRICS_ON))
        {
            // Code 4 is set only when text antialiasing and fractional metrics are both explicitly
            // on. If either is missing or off, the text mode is left alone.
            context.setTextAntialiasMode(4);
        }
        // Each of bilinear, bicubic and nearest neighbour maps to its own code (3, 7 and 5). Any
        // other interpolation value leaves the mode unchanged.
        if (hints.containsKey(RenderingHints.KEY_INTERPOLATION))
        {
            Object interpolation = hints.get(RenderingHints.KEY_INTERPOLATION);
            if (interpolation.equals(RenderingHints.VALUE_INTERPOLATION_BILINEAR))
            {
                context.setInterpolationMode(3);
            }
            if (interpolation.equals(RenderingHints.VALUE_INTERPOLATION_BICUBIC))
            {
                context.setInterpolationMode(7);
            }
            if (interpolation.equals(RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR))
            {
                context.setInterpolationMode(5);
            }
        }
        // Quality rendering maps to smoothing code 2 and speed to 1. The default value, or an
        // absent key, sets nothing here.
        if (hints.containsKey(RenderingHints.KEY_RENDERING))
        {
            Object render = hints.get(RenderingHints.KEY_RENDERING);
            if (render.equals(RenderingHints.VALUE_RENDER_QUALITY))
            {
                context.setSmoothingMode(2);
            }
            if (render.equals(RenderingHints.VALUE_RENDER_SPEED))
            {
                context.setSmoothingMode(1);
            }
        }
        // This check runs after the KEY_RENDERING mapping, so antialiasing on overrides it. For
        // example, quality rendering plus antialias on ends with smoothing code 4, not 2.
        if (hints.containsKey(RenderingHints.KEY_ANTIALIASING) && hints.get(RenderingHints.KEY_ANTIALIASING).equals(RenderingHints.VALUE_ANTIALIAS_ON))
        {
            context.setSmoothingMode(4);
        }
        // Alpha-interpolation quality maps to code 2 and speed to 1, and other values leave the
        // alpha quality unchanged.
        if (hints.containsKey(RenderingHints.KEY_ALPHA_INTERPOLATION))
        {
            Object render = hints.get(RenderingHints.KEY_ALPHA_INTERPOLATION);
            if (render.equals(RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY))
            {
                context.setAlphaQuality(2);
            }
            if (render.equals(RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED))
            {
                context.setAlphaQuality(1);
            }
        }
        // Only the exact AlphaComposite.Src and SrcOver instances are mapped, to 1 and 0. Any
        // other composite, such as one with extra alpha, leaves the state count as it was.
        if (gr.getComposite() != null)
        {
            if (gr.getComposite().equals(AlphaComposite.Src)) {
                context.setStateCount(1);
            }
            if (gr.getComposite().equals(AlphaComposite.SrcOver)) {
                context.setStateCount(0);
            }
        }

        ((ImageGraphics) context).graphics2D = gr;
        // By this point gr has been stored in the context's graphics2D field, after all the
        // setters above have run.
        return context;
    }

    /**
     * Wraps the given graphics in an image context backed by a 1x1 bitmap.
     */
    public static Rasterizer fromBuffer(Graphics2D result)
    {
        // The 1x1 bitmap only gives ImageGraphics an image to hold. Unlike fromGraphics, this does
        // not copy gr's resolution, clip, transform or hints, and a null Graphics2D is stored
        // without any check.
        Bitmap2 img = new Bitmap2(1, 1);
        Rasterizer context = new ImageGraphics(img);
        ((ImageGraphics) context).graphics2D = result;
        return context;
    }

    /**
     * Per-record callback used by the renderElement overloads. It receives the metafile, the
     * record, this context and a RenderState, and returns a boolean.
     */
    public abstract static class ContextFilterDelegate extends MulticastDelegate {
        /**
         * Implemented by subclasses. The begin and end methods below are final, so this is the
         * only behaviour they can vary.
         */
        public abstract boolean invoke(Metafile metafile, MetafileRecord record, Rasterizer context, RenderState state);

        /**
         * All four arguments are final so the anonymous operation can capture them, and invoke
         * runs with them when AsyncHelper executes it. The boolean is stored with pushResult for
         * endInvoke.
         */
        public final IAsyncResult beginInvoke(final Metafile metafile, final MetafileRecord record, final Rasterizer context, final RenderState state, AsyncCallback callback, Object object) {
            return AsyncHelper.start(new AsyncOperation(this, callback, object) {
                @Override
                public void execute() {
                    ContextFilterDelegate.this.pushResult(ContextFilterDelegate.this.invoke(metafile, record, context, state));
                }
            });
        }

        /**
         * Blocks until the operation started by beginInvoke completes, then returns its stored
         * result unboxed from Boolean.
         */
        public final boolean endInvoke(IAsyncResult result) {
            AsyncHelper.waitFor(this, result);
            return (java.lang.Boolean) peekResult();
        }
    }

}
