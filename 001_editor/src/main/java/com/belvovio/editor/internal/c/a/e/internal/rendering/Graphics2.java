package com.belvovio.editor.internal.c.a.e.internal.rendering;

import com.belvovio.editor.internal.c.a.e.internal.drawing.GraphicsPath2;
import com.belvovio.editor.internal.c.a.e.internal.drawing.GraphicsState;
import com.belvovio.editor.internal.c.a.e.internal.drawing.Matrix2;
import com.belvovio.editor.internal.c.a.e.internal.drawing.PaintSourceHolder;
import com.belvovio.editor.internal.c.a.e.internal.imaging.DrawOperation;
import com.belvovio.editor.internal.c.a.e.internal.imaging.ImageFrameSet;
import com.belvovio.editor.internal.c.a.e.internal.imaging.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.metafile.PlayableRecord;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.system.MulticastDelegate;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;

/**
 * Encapsulates a drawing surface.
 */
public abstract class Graphics2 implements IDisposable {
    /**
     * Creates a Graphics from the specified SourceImage.
     * 
     * @param image
     *            The SourceImage from which to create the Graphics.
     * @return A Graphics2 that draws on the image; metafile images get a
     *         metafile graphics.
     */
    public static Graphics2 create(SourceImage image) {
        // Metafile images get their own graphics. The check must come first, because every other
        // SourceImage subtype falls through to RenderContext2.
        if (image instanceof TextEncoding)
            return new WmfGraphics((TextEncoding) image);
        // Every non-metafile image, raster or otherwise, is drawn through a RenderContext2.
        return new RenderContext2(image);
    }

    /**
     * There is no default here, so each subclass must implement this to release whatever it holds,
     * even if it holds nothing.
     */
    @Override
    abstract public void dispose();

    /**
     * Clears the entire drawing surface with the specified Color.
     * 
     * @param color
     *            Color of background in ARGB format.
     */
    abstract public void clear(Color32 color);

    /**
     * Draws the outline of a rectangle.
     * 
     * @param pen
     *            The Pen that determines the color, width, and style of the
     *            rectangle.
     * @param rectangle
     *            RectangleF2 to draw.
     * @param targetWidth
     *            Target width.
     * @param targetHeight
     *            Target height.
     */
    abstract public void drawRectF(Pen2 pen, RectangleF2 rectangle, float targetWidth, float targetHeight);

    /**
     * Draws an arc representing a portion of an ellipse specified by a pair of
     * coordinates, a width, a height, a start angle, and a sweep angle.
     * 
     * @param pen
     *            The Pen that determines the color, width, and style of the
     *            arc.
     * @param x
     *            X coordinate of the upper-left corner of the rectangle that
     *            defines the ellipse.
     * @param y
     *            Y coordinate of the upper-left corner of the rectangle that
     *            defines the ellipse.
     * @param width
     *            Width of the rectangle that defines the ellipse.
     * @param height
     *            Height of the rectangle that defines the ellipse.
     * @param startAngle
     *            Angle measured in degrees clockwise from the x-axis to the
     *            starting point of the arc.
     * @param sweepAngle
     *            Angle measured in degrees clockwise from the startAngle
     *            parameter to ending point of the arc.
     */
    abstract public void drawArc(Pen2 pen, float x, float y, float width, float height, float startAngle, float sweepAngle);

    /**
     * Draws a cardinal spline through a specified array of Point structures.
     * 
     * @param pen
     *            The Pen that determines the color, width, and style of the
     *            curve.
     * @param points
     *            Array of Point structures that define the spline.
     * @param tension
     *            Value that specifies the tension of the curve.
     * @param numberOfSegments
     *            Number of segments to include in the curve.
     */
    abstract public void drawCurveSegments(Pen2 pen, FloatPoint[] points, float tension, int numberOfSegments);

    /**
     * Draws a cardinal spline through a specified array of Point structures.
     * The drawing begins offset from the beginning of the array.
     * 
     * @param pen
     *            The Pen that determines the color, width, and style of the
     *            curve.
     * @param points
     *            Array of Point structures that define the spline.
     * @param offset
     *            Offset from the first point in the array.
     * @param numberOfSegments
     *            Number of segments after the starting point to include in the
     *            curve.
     * @param tension
     *            Value that specifies the tension of the curve.
     */
    abstract public void drawCurveSpan(Pen2 pen, FloatPoint[] points, int offset, int numberOfSegments,
            float tension);

    /**
     * Draws a cardinal spline through a specified array of Point structures.
     * 
     * @param pen
     *            The Pen that determines the color, width, and style of the
     *            curve.
     * @param points
     *            Array of Point structures that define the spline.
     */
    abstract public void drawCurve(Pen2 pen, FloatPoint[] points);

    /**
     * Draws a polyline consisting of line segments through the specified
     * Point2 structures.
     * 
     * @param pen
     *            The Pen that determines the color, width, and style of the
     *            line.
     * @param points
     *            An array of Point2 structures that represent the points to
     *            connect.
     */
    abstract public void drawPolyline(Pen2 pen, IntPoint[] points);

    /**
     * Draws the outline of a rectangle specified by a RectangleF2 structure.
     * 
     * @param pen
     *            The Pen that determines the color, width, and style of the
     *            rectangle.
     * @param rectangle
     *            RectangleF2 to draw.
     */
    abstract public void drawRect(Pen2 pen, RectangleF2 rectangle);

    /**
     * Draws a specified image at the location specified by a coordinate pair.
     * 
     * @param image
     *            SourceImage to draw.
     * @param x
     *            X coordinate of the upper-left corner of the drawn image.
     * @param y
     *            Y coordinate of the upper-left corner of the drawn image.
     */
    abstract public void drawImageAt(SourceImage image, int x, int y);

    /**
     * Draws a specified image.
     * 
     * @param image
     *            SourceImage to draw.
     * @param destRect
     *            Destination rectangle.
     * @param srcRect
     *            Portion of the image to draw.
     * @param unit
     *            GraphicsUnit enumeration of the measure used to determine the
     *            portion of the image to draw.
     */
    abstract public void drawImageRegion(SourceImage image, RectangleF2 destRect, RectangleF2 srcRect,
            int unit);

    /**
     * Draws a specified image.
     * 
     * @param image
     *            SourceImage to draw.
     * @param points
     *            Destination parallelogram.
     * @param srcRect
     *            Portion of the image to draw.
     * @param unit
     *            GraphicsUnit enumeration of the measure used to determine the
     *            portion of the image to draw.
     */
    abstract public void drawImagePoints(SourceImage image, FloatPoint[] points, RectangleF2 srcRect,
            int unit);

    /**
     * Draws a specified image.
     * 
     * @param image
     *            SourceImage to draw.
     * @param points
     *            Destination parallelogram.
     * @param srcRect
     *            Portion of the image to draw.
     * @param unit
     *            GraphicsUnit enumeration of the measure used to determine the
     *            portion of the image to draw.
     * @param attrs
     *            ImageFrameSet for the drawn image.
     */
    abstract public void drawImageFrames(SourceImage image, FloatPoint[] points, RectangleF2 srcRect,
            int unit, ImageFrameSet attrs);

    abstract public void drawImage(SourceImage image, IntPoint point);

    abstract public void drawImageRect(SourceImage image, int x, int y, int width, int height);

    /**
     * Draws the outline of a rectangle.
     * 
     * @param pen
     *            The Pen2 that determines the color, width, and style of the
     *            rectangle.
     * @param x
     *            The x-coordinate of the upper-left corner of the rectangle to
     *            draw.
     * @param y
     *            The y-coordinate of the upper-left corner of the rectangle to
     *            draw.
     * @param width
     *            The width of the rectangle to draw.
     * @param height
     *            The height of the rectangle to draw.
     */
    abstract public void drawRectInt(Pen2 pen, int x, int y, int width, int height);

    /**
     * Draws an ellipse within the specified bounding rectangle.
     * 
     * @param pen
     *            The Pen2 that determines the color, width, and style of the
     *            ellipse.
     * @param x
     *            The x-coordinate of the upper-left corner of the rectangular
     *            area that defines the ellipse.
     * @param y
     *            The y-coordinate of the upper-left corner of the rectangular
     *            area that defines the ellipse.
     * @param width
     *            The width of the rectangular area that defines the ellipse.
     * @param height
     *            The height of the rectangular area that defines the ellipse.
     */
    abstract public void drawEllipse(Pen2 pen, float x, float y, float width, float height);

    abstract public void drawPolygon(Pen2 pen, FloatPoint[] points);

    abstract public void drawPath(Pen2 pen, GraphicsPath2 path);

    abstract public void drawRectWithOffset(Pen2 pen, RectangleF2 rect, float widthOffset, float heightOffset);

    abstract public void drawPie(Pen2 pen, float x, float y, float width, float height);

    abstract public void drawRects(Pen2 pen, RectangleF2[] rects);

    /**
     * Draws the specified text string in the specified rectangle with the
     * specified brush and font.
     * 
     * @param s
     *            String to draw.
     * @param font
     *            Font to apply to the text drawn.
     * @param brush
     *            Brush that determines the color and texture of the drawn
     *            text.
     * @param layoutRectangle
     *            RectangleF2 that specifies the location of the text.
     */
    abstract public void drawStringInRect(String s, DrawingFont font, PaintBase brush, RectangleF2 layoutRectangle);

    /**
     * Places the text at point rather than inside a layout rectangle. The third argument is the
     * paint, in the position brush has in the rectangle overloads.
     */
    abstract public void drawStringAt(String s, DrawingFont font, PaintBase zeroPoint,
            FloatPoint point);

    /**
     * Draws the specified text string in the specified rectangle with the
     * specified brush, font and string format.
     * 
     * @param s
     *            The String to draw.
     * @param font
     *            The font to apply to the text drawn.
     * @param brush
     *            The brush that determines the color and texture of the drawn
     *            text.
     * @param layoutRectangle
     *            The RectangleF2 that specifies the location of the text.
     * @param format
     *            The StringFormat2 that specifies formatting attributes, such
     *            as line spacing and alignment, that are applied to the drawn
     *            text.
     */
    abstract public void drawStringInRect(String s, DrawingFont font, PaintBase brush, RectangleF2 layoutRectangle,
            StringFormat2 format);

    abstract public void setPaintSource(PaintSourceHolder paintSource);

    abstract public PaintSourceHolder getContainerState();

    abstract public PaintSourceHolder createPaintSource(RectangleF2 bounds, RectangleF2 up, int shouldClose);

    /**
     * The GraphicsState returned here is the type that restoreContainer takes back.
     */
    abstract public GraphicsState beginContainer();

    abstract public void restoreContainer(GraphicsState state);

    abstract public void fillPolygonWithTension(PaintBase brush, FloatPoint[] points, int fillMode,
            float tension);

    abstract public void fillRect(PaintBase brush, RectangleF2 rect);

    abstract public void fillPath(PaintBase brush, GraphicsPath2 path);

    abstract public void fillArc(PaintBase brush, float x, float y, float width, float height, float startAngle,
            float sweepAngle);

    abstract public void fillPolygon(PaintBase brush, FloatPoint[] points);

    abstract public void fillRectI(PaintBase brush, Rectangle2 viewPort);

    abstract public void fillRectInt(PaintBase brush, int x, int y, int width, int height);

    abstract public void fillRectangle(PaintBase brush, float x, float y, float width, float height);

    abstract public void fillRects(PaintBase brush, RectangleF2[] rects);

    abstract public void fillRegion(PaintBase brush, ClipBoundsProvider clipBounds);

    abstract public void setTransform(Matrix2 matrix);

    abstract public void applyMatrix(Matrix2 matrix2, int shouldClose);

    abstract public void resetTransform();

    abstract public void rotate(float angle, int mulOrder);

    abstract public void scale(float scaleX, float scaleY, int shouldClose);

    abstract public void clipRect(RectangleF2 rect, int combineMode);

    abstract public void resetClip();

    abstract public ClipBoundsProvider getClipRegion();

    abstract public int getSmoothingMode();

    abstract public void setSmoothing(int smoothMode);

    abstract public int getCompositingMode();

    abstract public void setRenderQuality(int setRenderQuality);

    abstract public float getResolutionX();

    abstract public void setPageScale(float pageScale);

    abstract public float getResolutionY();

    abstract public int getInterpolationMode();

    abstract public void setInterpolationMode(int interpolateMode);

    abstract public float getPageScale();

    abstract public int getPageUnit();

    abstract public void setPageUnit(int pageUnit);

    abstract public int getRenderQualityMode();

    abstract public void setCompositing(int mode);

    abstract public IntPoint getOriginPoint();

    abstract public void setOrigin(IntPoint origin);

    abstract public int getAntialiasing();

    abstract public void setAntialiasMode(int antialiasMode);

    abstract public int getShapeQuality();

    abstract public void setShapeQuality(int quality);

    abstract public int getTextQuality();

    abstract public void setTextQuality(int textRenderingHint);

    abstract public void setClipRegion(ClipBoundsProvider region, int combineMode);

    abstract public void clipPath(GraphicsPath2 path, int combineMode);

    /**
     * Offsets the clipping region by dx horizontally and dy vertically, in world units (EMF+
     * OffsetClip).
     */
    abstract public void translateClip(float dx, float dy);

    /**
     * Draws connected lines through the points (EMF+ DrawLines; a closed line comes with its first
     * point repeated at the end).
     */
    abstract public void clipPolygonWithPen(Pen2 pen, FloatPoint[] points);

    /**
     * Draws a Bezier spline through the points: 4 points for the first curve and 3 more for each
     * further one (EMF+ DrawBeziers).
     */
    abstract public void fillPolygonWithPen(Pen2 pen, FloatPoint[] points);

    abstract public void translate(float dx, float dy);

    abstract public void translateWithMode(float dx, float dy, int shouldClose);

    abstract public Matrix2 getTransform();

    abstract public void setTransformMatrix(Matrix2 matrix2);

    /**
     * Exposes the underlying Java2D context. getMatrix, setMatrix, concat and unwrap all call
     * methods on the result, so it must not be null for them to work.
     */
    abstract public Graphics2D getGraphics();

    abstract public void drawWithTransform(SourceImage image, Matrix2 transform);

    /**
     * Reads straight from the Java2D context rather than through the abstract getTransform.
     */
    public Matrix2 getMatrix() {
        return Matrix2.wrap(getGraphics().getTransform());
    }

    /**
     * Replaces the Java2D transform instead of concatenating onto it. A null matrix throws
     * NullPointerException at matrix.getTransform().
     */
    public void setMatrix(Matrix2 matrix) {
        getGraphics().setTransform(matrix.getTransform());
    }

    /**
     * Concatenates the current Graphics2 and the specified transform.
     * 
     * @param matrix
     *            Transform to multiply the current transformation.
     */
    public void concat(AffineTransform matrix) {
        // Graphics2D.transform post-multiplies, so matrix is applied to user coordinates first.
        // Example: with a current scale of 2, concatenating a translation of (10, 0) maps (0, 0)
        // to (20, 0).
        getGraphics().transform(matrix);
    }

    abstract public Shape getClipShape();

    /**
     * Unwraps to java.awt.Graphics2D.
     * 
     * @param x
     * @return java.awt.Graphics2D
     */
    static public Graphics2D unwrap(Graphics2 x) {
        // A null wrapper gives null instead of throwing; any other value gives its getGraphics().
        if (x == null) {
            return null;
        }
        return x.getGraphics();

    }

    /**
     * Wraps the java.awt.Graphics2D.
     * 
     * @param x
     * @return Graphics2
     */
    static public Graphics2 wrap(Graphics2D x) {
        // The 1×1 raster is only there to satisfy the RenderContext2 constructor. Drawing done
        // through the graphics field goes to x, not to this image.
        RasterBitmap image = new RasterBitmap(
                1, 1);
        RenderContext2 renderContext2 = new RenderContext2(image);
        // This must come after construction, so that whatever graphics the constructor set up is
        // overwritten with the caller's context.
        renderContext2.graphics = x;
        return renderContext2;
    }

    /**
     * Callback type for metafile playback. It receives the metafile, the record being played, the
     * target Graphics2 and the DrawOperation passed as state, and returns a boolean.
     */
    public abstract static class PlayCallback extends MulticastDelegate {
        public abstract boolean invoke(TextEncoding image, PlayableRecord print, Graphics2 graphics2,
                DrawOperation state);
    }
}
