/*
 * Records drawing calls as a retained tree of drawing elements instead of painting pixels: each
 * stroke, fill, link or curve becomes a node that takes a copy of the current transform and is
 * appended to the group held in current. The public constructor builds the root group with one
 * child group, and save and restore nest a new child group while pushing and popping the transform
 * stack and the previous group together. Positions, sizes and translations pass through the
 * abstract toDeviceUnits before they are stored, while text layout, images, clipping geometry and
 * region paths are left to subclasses. Pens whose start or end cap is 255 are sent to capStrategy
 * instead of becoming nodes here, and text measuring and disposal go to the Renderer supplied
 * through setRenderer.
 */
package com.belvovio.editor.internal.shapes;

import java.util.Stack;

/**
 * Subclasses supply the unit conversion and the text, image, clip and region output; everything
 * else builds nodes under current from the shared stack.
 */
abstract class BaseCanvas implements com.belvovio.editor.internal.shapes.DrawingCanvas
{
    /**
     * When true, filled rectangles, ellipses, pies and paths also record their device-unit bounds
     * on the node; strokes, arcs, lines and polygons never do.
     */
    private boolean shadowEnabled = false;
    /**
     * Alpha given to copies of gradient brushes in resolveBrush; other brush types ignore it.
     * Starts fully opaque at 1.0.
     */
    private float opacity = 1.0f;

    public boolean isShadowEnabled()
    {
        return shadowEnabled;
    }

    public void setShadowEnabled(boolean value)
    {
        shadowEnabled = value;
    }

    public void setOpacity(float value)
    {
        opacity = value;
    }

    protected final int kind = 1;
    /**
     * Holds the transform that each new node receives through getTransform().copy(); save swaps in
     * stack.copy() and restore puts the pushed stack back.
     */
    protected TransformStack stack;
    /**
     * Pushed together by save and popped together by restore, so both stacks keep the same size;
     * restore throws IllegalStateException when either is empty.
     */
    protected Stack savedStacks;
    protected Stack savedGroups;
    /**
     * root is the top group; current is the group receiving new nodes, first the child made in
     * initRoot, then whatever save nests beneath it.
     */
    protected com.belvovio.editor.internal.pdf.content.DrawingGroup root;
    protected com.belvovio.editor.internal.pdf.content.DrawingGroup current;
    protected int lineJoin;
    protected float miterLimit;
    protected int stepCount;
    protected int offset;
    /**
     * These 96 defaults are replaced by the device DPI in the public constructor; dpiX is also the
     * value passed when a pen is turned into stroke paint.
     */
    protected float dpiX = 96;
    protected float dpiY = 96;
    protected int width;
    protected int height;
    protected ImageFormat format;
    protected ImageOrPrintOptions options;
    protected com.belvovio.editor.internal.common.io.InputStreamSource source;
    protected SheetViewState viewState;
    /**
     * Stays null until setRenderer is called; measureString, getClipBounds, getGraphics and
     * dispose all read it.
     */
    protected Renderer renderer = null;
    /**
     * Receives lines, arcs, curves and paths whose pen has a start or end cap of 255.
     */
    protected CapStrategy capStrategy = new LineCapRenderer();
    protected com.belvovio.editor.internal.pdf.content.ShapeSettings settings;
    /**
     * Starting transform kept for resetTransform; it stays null with the no-argument constructor,
     * which makes resetTransform do nothing.
     */
    private com.belvovio.editor.internal.graphics.geometry.Matrix2 initialTransform;

    /**
     * Leaves every field at its initializer, so stack, root, current, both saved stacks and
     * initialTransform remain null.
     */
    BaseCanvas()
    {
    }

    /**
     * The order matters: the stack exists before initialTransform is taken from it, the saved
     * stacks exist before any save, initRoot builds the tree before drawing, and
     * viewState.setView(this) runs last so the view is handed a canvas whose state is already set.
     */
    public BaseCanvas(int width, int height, ImageFormat format, ImageOrPrintOptions options, com.belvovio.editor.internal.common.io.InputStreamSource source, SheetViewState viewState, com.belvovio.editor.internal.pdf.content.ShapeSettings shapeSettings)
    {
        // A null options argument is replaced by a default instance, so getOptions returns a
        // non-null value after this constructor.
        if (options == null)
            this.options = new ImageOrPrintOptions();
        else
            this.options = options;
        this.width = width;
        this.height = height;
        this.format = format;
        this.source = source;
        this.viewState = viewState;
        settings = shapeSettings;
        stack = new TransformStack();
        // Kept apart from the stack's live matrix so resetTransform has the starting value to
        // return to.
        initialTransform = stack.getTransform().copy();
        lineJoin = 2;
        miterLimit = 1.0f;
        stepCount = 4;
        offset = 0;
        // Both axes use the single device DPI reported by UnitConverter.
        float dpi = UnitConverter.getDeviceDpi();
        dpiX = dpi;
        dpiY = dpi;
        savedStacks = new Stack();
        savedGroups = new Stack();
        initRoot();
        if (this.viewState != null)
            this.viewState.setView(this);
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    /**
     * Does nothing once root exists, so repeated calls keep the tree already recorded. The root
     * gets a 1 by 1 scale matrix and one empty child group, which becomes current.
     */
    public void initRoot()
    {
        if (root == null)
        {
            root = new com.belvovio.editor.internal.pdf.content.DrawingGroup();
            com.belvovio.editor.internal.graphics.geometry.Matrix2 m = new com.belvovio.editor.internal.graphics.geometry.Matrix2();
            m.scale(1.0f, 1.0f);
            root.setTransform(m);
            current = new com.belvovio.editor.internal.pdf.content.DrawingGroup();
            root.add((com.belvovio.editor.internal.pdf.content.DrawingElement) current);
        }
    }

    @Override
    public Renderer getGraphics()
    {
        return renderer;
    }

    /**
     * Must be called before measuring text, asking for clip bounds or disposing.
     */
    public void setRenderer(Renderer value)
    {
        renderer = value;
    }

    @Override
    public void addLink(com.belvovio.editor.internal.graphics.RectF bounds, String text)
    {
        com.belvovio.editor.internal.pdf.content.DrawingGroup tiItem = new com.belvovio.editor.internal.pdf.content.DrawingGroup();
        tiItem.setTransform(stack.getTransform().copy());
        tiItem.add((com.belvovio.editor.internal.pdf.content.DrawingElement) new com.belvovio.editor.internal.pdf.content.TextItem(new com.belvovio.editor.internal.graphics.RectF(toDeviceUnits(bounds.getX()), toDeviceUnits(bounds.getY()), toDeviceUnits(bounds.getWidth()), toDeviceUnits(bounds.getHeight())), com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.replace(text, "\\", "/")));
        current.add((com.belvovio.editor.internal.pdf.content.DrawingElement) tiItem);
    }

    /**
     * Needs a renderer from setRenderer; with none set, the dispose call throws
     * NullPointerException.
     */
    public void releaseRenderer() throws Exception
    {
        renderer.dispose();
    }

    @Override
    public void dispose() throws Exception
    {
        releaseRenderer();
    }

    @Override
    public void drawArc(com.belvovio.editor.internal.pdf.content.Canvas pen, com.belvovio.editor.internal.graphics.RectF rect, float startAngle, float sweepAngle)
    {
        drawArc(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), startAngle, sweepAngle);
    }

    @Override
    public void drawArc(com.belvovio.editor.internal.pdf.content.Canvas pen, float x, float y, float width, float height, float startAngle, float sweepAngle)
    {
        if (hasUnsetProperty(pen))
        {
            EffectParams data = extractEffectParams(pen);
            capStrategy.draw(this, data.getStartCap(), data.getEndCap(), data.getPen(), x, y, width, height, startAngle, sweepAngle);
        }
        else
            addArcShape(pen, null, x, y, width, height, startAngle, sweepAngle);
    }

    @Override
    public void drawCurve(com.belvovio.editor.internal.pdf.content.Canvas pen, com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[] points)
    {
        // Uses a default tension of 0.5.
        drawCurve(pen, points, 0.5f);
    }

    @Override
    public void drawCurve(com.belvovio.editor.internal.pdf.content.Canvas pen, com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[] points, float tension)
    {
        // Covers the whole array: offset 0 and one segment fewer than the number of points.
        drawCurve(pen, points, 0, points.length - 1, tension);
    }

    @Override
    public void drawCurve(com.belvovio.editor.internal.pdf.content.Canvas pen, com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[] points, int offset, int numberOfSegments, float tension)
    {
        if (hasUnsetProperty(pen))
        {
            EffectParams data = extractEffectParams(pen);
            capStrategy.draw(this, data.getStartCap(), data.getEndCap(), data.getPen(), points, offset, numberOfSegments, tension);
        }
        else
            addSpline(pen, points, offset, numberOfSegments, tension, false);
    }

    @Override
    public void drawEllipse(com.belvovio.editor.internal.pdf.content.Canvas pen, com.belvovio.editor.internal.graphics.RectF rect)
    {
        addEllipse(pen, null, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void drawEllipse(com.belvovio.editor.internal.pdf.content.Canvas pen, float x, float y, float width, float height)
    {
        addEllipse(pen, null, x, y, width, height);
    }

    @Override
    public void drawImage(com.belvovio.editor.internal.graphics.RasterImage image, int x, int y)
    {
        // Passes the image's own width and height as the target size.
        drawImage(image, x, y, image.getWidth(), image.getHeight());
    }

    @Override
    public void drawImage(com.belvovio.editor.internal.graphics.RasterImage image, com.belvovio.editor.internal.graphics.Bounds destRect, float srcX, float srcY, float srcWidth, float srcHeight, int srcUnit)
    {
        // The int casts truncate toward zero, so a source x of 2.9 becomes 2 and -0.5 becomes 0.
        drawImage(image, destRect, (int) srcX, (int) srcY, (int) srcWidth, (int) srcHeight, srcUnit);
    }

    /**
     * Every drawImage overload that takes a source rectangle ends in this subclass method.
     */
    public abstract void drawImage(com.belvovio.editor.internal.graphics.RasterImage image, com.belvovio.editor.internal.graphics.Bounds destRect, int srcX, int srcY, int srcWidth, int srcHeight, int srcUnit);

    @Override
    public void drawImage(com.belvovio.editor.internal.graphics.RasterImage image, com.belvovio.editor.internal.graphics.RectF destRect, com.belvovio.editor.internal.graphics.RectF srcRect, int srcUnit)
    {
        // The destination is truncated to whole numbers in a Bounds before the source rectangle is
        // passed on.
        drawImage(image, new com.belvovio.editor.internal.graphics.Bounds((int) destRect.getX(), (int) destRect.getY(), (int) destRect.getWidth(), (int) destRect.getHeight()), srcRect.getX(), srcRect.getY(), srcRect.getWidth(), srcRect.getHeight(), srcUnit);
    }

    @Override
    public void drawImage(com.belvovio.editor.internal.graphics.RasterImage image, int x, int y, int width, int height)
    {
        // Both plain position-and-size overloads end in drawImageRect.
        drawImageRect(x, y, width, height, image);
    }

    @Override
    public void drawImage(com.belvovio.editor.internal.graphics.RasterImage image, float x, float y, float width, float height)
    {
        drawImageRect(x, y, width, height, image);
    }

    @Override
    public void drawLine(com.belvovio.editor.internal.pdf.content.Canvas pen, com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2 pt1, com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2 pt2)
    {
        drawLine(pen, pt1.getX(), pt1.getY(), pt2.getX(), pt2.getY());
    }

    @Override
    public void drawLine(com.belvovio.editor.internal.pdf.content.Canvas pen, int x1, int y1, int x2, int y2)
    {
        drawLine(pen, (float) x1, (float) y1, (float) x2, (float) y2);
    }

    @Override
    public void drawLine(com.belvovio.editor.internal.pdf.content.Canvas pen, float x1, float y1, float x2, float y2)
    {
        // Same cap routing as drawArc; a null pen throws in hasUnsetProperty before anything is
        // recorded.
        if (hasUnsetProperty(pen))
        {
            EffectParams data = extractEffectParams(pen);
            capStrategy.draw(this, data.getStartCap(), data.getEndCap(), data.getPen(), x1, y1, x2, y2);
        }
        else
            addLine(pen, x1, y1, x2, y2);
    }

    @Override
    public void drawLines(com.belvovio.editor.internal.pdf.content.Canvas pen, com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[] points)
    {
        // Builds a path from the points and sends it through drawPath, so custom caps are handled
        // as for any other path.
        com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath path = new com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath();
        path.addLines(points);
        drawPath(pen, path);
    }

    @Override
    public void drawPath(com.belvovio.editor.internal.pdf.content.Canvas pen, com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath path)
    {
        if (hasUnsetProperty(pen))
        {
            EffectParams data = extractEffectParams(pen);
            capStrategy.draw(this, data.getStartCap(), data.getEndCap(), data.getPen(), path);
        }
        else
            addGeometry(pen, null, path);
    }

    public void drawPie(com.belvovio.editor.internal.pdf.content.Canvas pen, com.belvovio.editor.internal.graphics.RectF rect, float startAngle, float sweepAngle)
    {
        drawPie(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), startAngle, sweepAngle);
    }

    @Override
    public void drawPie(com.belvovio.editor.internal.pdf.content.Canvas pen, float x, float y, float width, float height, float startAngle, float sweepAngle)
    {
        // Pies go through addArcShapeWithShadow, which, unlike the drawArc route, can record
        // bounds; with only a pen and no brush it records none.
        addArcShapeWithShadow(pen, null, x, y, width, height, startAngle, sweepAngle);
    }

    @Override
    public void drawPolygon(com.belvovio.editor.internal.pdf.content.Canvas pen, com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[] points)
    {
        // A null or empty array draws nothing. Otherwise the points are flattened into x,y pairs,
        // so (1,2),(3,4) becomes [1,2,3,4], and addPolyline closes the shape.
        if (points == null || points.length == 0)
        {
        }
        else
        {
            float[] data = new float[points.length * 2];
            for (int i = 0; i < points.length; ++i)
            {
                data[i * 2] = points[i].getX();
                data[i * 2 + 1] = points[i].getY();
            }
            addPolyline(pen, null, data, 0);
        }
    }

    @Override
    public void drawRectangle(com.belvovio.editor.internal.pdf.content.Canvas pen, com.belvovio.editor.internal.graphics.Bounds rect)
    {
        // All rectangle overloads reach addRect, which adds nothing for a negative width.
        addRect(pen, null, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void drawRectangle(com.belvovio.editor.internal.pdf.content.Canvas pen, int x, int y, int width, int height)
    {
        addRect(pen, null, x, y, width, height);
    }

    @Override
    public void drawRectangle(com.belvovio.editor.internal.pdf.content.Canvas pen, float x, float y, float width, float height)
    {
        addRect(pen, null, x, y, width, height);
    }

    @Override
    public void drawRectangles(com.belvovio.editor.internal.pdf.content.Canvas pen, com.belvovio.editor.internal.graphics.RectF[] rects)
    {
        // A null array throws NullPointerException from the for-each; each rectangle is drawn on
        // its own through the float overload.
        for (com.belvovio.editor.internal.graphics.RectF rect : rects)
            drawRectangle(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void drawString(String text, com.belvovio.editor.internal.graphics.Border2 font, com.belvovio.editor.internal.graphics.Brush2 brush, com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2 layoutRectangle)
    {
        // A point origin gives no box, so width and height are passed as positive infinity.
        drawTextInBox(text, font, brush, layoutRectangle.getX(), layoutRectangle.getY(), Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, null);
    }

    @Override
    public void drawString(String text, com.belvovio.editor.internal.graphics.Border2 font, com.belvovio.editor.internal.graphics.Brush2 brush, com.belvovio.editor.internal.graphics.RectF layoutRectangle)
    {
        drawTextInBox(text, font, brush, layoutRectangle.getX(), layoutRectangle.getY(), layoutRectangle.getWidth(), layoutRectangle.getHeight(), null);
    }

    @Override
    public void drawString(String text, com.belvovio.editor.internal.graphics.Border2 font, com.belvovio.editor.internal.graphics.Brush2 brush, com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2 origin, com.belvovio.editor.internal.graphics.RenderHints hints)
    {
        drawTextInBox(text, font, brush, origin.getX(), origin.getY(), Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, hints);
    }

    @Override
    public void drawString(String text, com.belvovio.editor.internal.graphics.Border2 font, com.belvovio.editor.internal.graphics.Brush2 brush, com.belvovio.editor.internal.graphics.RectF bounds, com.belvovio.editor.internal.graphics.RenderHints hints)
    {
        float width;
        float height;

        // A zero width or height means no limit in that dimension and becomes positive infinity;
        // other values, negative ones included, pass unchanged.
        if (bounds.getWidth() == 0)
            width = Float.POSITIVE_INFINITY;
        else
            width = bounds.getWidth();

        if (bounds.getHeight() == 0)
            height = Float.POSITIVE_INFINITY;
        else
            height = bounds.getHeight();

        drawTextInBox(text, font, brush, bounds.getX(), bounds.getY(), width, height, hints);
    }

    @Override
    public void drawString(String text, com.belvovio.editor.internal.graphics.Border2 font, com.belvovio.editor.internal.graphics.Brush2 brush, float x, float y)
    {
        drawTextInBox(text, font, brush, x, y, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, null);
    }

    @Override
    public void drawString(String text, com.belvovio.editor.internal.graphics.Border2 font, com.belvovio.editor.internal.graphics.Brush2 brush, float x, float y, com.belvovio.editor.internal.graphics.RenderHints hints)
    {
        drawTextInBox(text, font, brush, x, y, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, hints);
    }

    @Override
    public void drawString(String text, com.belvovio.editor.internal.graphics.Border2 font, com.belvovio.editor.internal.graphics.Brush2 brush, com.belvovio.editor.internal.graphics.Bounds rectangle, com.belvovio.editor.internal.graphics.RenderHints hints)
    {
        // Converts the integer rectangle and goes through the RectF overload so the zero-size rule
        // applies.
        drawString(text, font, brush, new com.belvovio.editor.internal.graphics.RectF(rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight()), hints);
    }

    /**
     * Subclasses lay out and record the text; width and height may be positive infinity when no
     * box limits them.
     */
    protected abstract void drawTextInBox(String text, com.belvovio.editor.internal.graphics.Border2 font, com.belvovio.editor.internal.graphics.Brush2 brush, float x, float y, float width, float height, com.belvovio.editor.internal.graphics.RenderHints hints);

    @Override
    public void fillEllipse(com.belvovio.editor.internal.graphics.Brush2 brush, com.belvovio.editor.internal.graphics.RectF rect)
    {
        // Fill only: the pen is null, so no stroke paint is set and the brush copy becomes the
        // node's effect.
        addEllipse(null, brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void fillEllipse(com.belvovio.editor.internal.graphics.Brush2 brush, float x, float y, float width, float height)
    {
        addEllipse(null, brush, x, y, width, height);
    }

    @Override
    public void fillPath(com.belvovio.editor.internal.graphics.Brush2 brush, com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath path)
    {
        addGeometry(null, brush, path);
    }

    @Override
    public void fillPie(com.belvovio.editor.internal.graphics.Brush2 brush, float x, float y, float width, float height, float startAngle, float sweepAngle)
    {
        addArcShapeWithShadow(null, brush, x, y, width, height, startAngle, sweepAngle);
    }

    @Override
    public void fillPolygon(com.belvovio.editor.internal.graphics.Brush2 brush, com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[] points)
    {
        // Fills with a z order of 0.
        fillPolygon(brush, points, 0);
    }

    /**
     * addPolyline stores zOrder as the node's depth when brush is non-null.
     */
    public void fillPolygon(com.belvovio.editor.internal.graphics.Brush2 brush, com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[] points, int zOrder)
    {
        if (points == null || points.length == 0)
        {
        }
        else
        {
            float[] data = new float[points.length * 2];
            for (int i = 0; i < points.length; ++i)
            {
                data[i * 2] = points[i].getX();
                data[i * 2 + 1] = points[i].getY();
            }
            addPolyline(null, brush, data, zOrder);
        }
    }

    @Override
    public void fillRectangle(com.belvovio.editor.internal.graphics.Brush2 brush, com.belvovio.editor.internal.graphics.Bounds rect)
    {
        addRect(null, brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void fillRectangle(com.belvovio.editor.internal.graphics.Brush2 brush, com.belvovio.editor.internal.graphics.RectF rect)
    {
        addRect(null, brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    @Override
    public void fillRectangle(com.belvovio.editor.internal.graphics.Brush2 brush, int x, int y, int width, int height)
    {
        addRect(null, brush, x, y, width, height);
    }

    @Override
    public void fillRectangle(com.belvovio.editor.internal.graphics.Brush2 brush, float x, float y, float width, float height)
    {
        addRect(null, brush, x, y, width, height);
    }

    public void fillRectangles(com.belvovio.editor.internal.graphics.Brush2 brush, com.belvovio.editor.internal.graphics.RectF[] rects)
    {
        // A null array throws NullPointerException from the for-each; each rectangle goes through
        // the RectF overload.
        for (com.belvovio.editor.internal.graphics.RectF rect : rects)
            fillRectangle(brush, rect);
    }

    @Override
    public com.belvovio.editor.internal.graphics.SizeF2 measureString(String text, com.belvovio.editor.internal.graphics.Border2 font)
    {
        // Measuring is delegated to the renderer, so setRenderer must have been called first.
        return renderer.createText(text, font);
    }

    @Override
    public com.belvovio.editor.internal.graphics.SizeF2 measureString(String text, com.belvovio.editor.internal.graphics.Border2 font, com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2 origin, com.belvovio.editor.internal.graphics.RenderHints hints)
    {
        return renderer.createText(text, font, origin, hints);
    }

    @Override
    public com.belvovio.editor.internal.graphics.SizeF2 measureString(String text, com.belvovio.editor.internal.graphics.Border2 font, com.belvovio.editor.internal.graphics.SizeF2 origin, com.belvovio.editor.internal.graphics.RenderHints hints)
    {
        return renderer.createText(text, font, origin, hints);
    }

    @Override
    public com.belvovio.editor.internal.graphics.SizeF2 measureString(String text, com.belvovio.editor.internal.graphics.Border2 font, int width, com.belvovio.editor.internal.graphics.RenderHints hints)
    {
        return renderer.createText(text, font, width, hints);
    }

    @Override
    public void multiplyTransform(com.belvovio.editor.internal.graphics.geometry.Matrix2 matrix)
    {
        multiplyTransform(matrix, 0);
    }

    @Override
    public void multiplyTransform(com.belvovio.editor.internal.graphics.geometry.Matrix2 matrix, int zOrder)
    {
        // The last two of the six elements are the translation and are converted to device units;
        // the four linear terms are kept, since scale and rotation have no units.
        float[] data = matrix.getElements();
        com.belvovio.editor.internal.graphics.geometry.Matrix2 matrix2 = new com.belvovio.editor.internal.graphics.geometry.Matrix2(data[0], data[1], data[2], data[3], toDeviceUnits(data[4]), toDeviceUnits(data[5]));
        // zOrder is passed to Matrix2.multiply unchanged.
        stack.getTransform().multiply(matrix2, zOrder);
    }

    @Override
    public void resetTransform()
    {
        // Does nothing when initialTransform is null; otherwise installs a fresh copy, so the
        // stored value is not shared with the stack.
        if (initialTransform != null)
            stack.setTransform(initialTransform.copy());
    }

    @Override
    public void restore(com.belvovio.editor.internal.graphics.geometry.GraphicsState state)
    {
        // The state argument is not read: restore always undoes the most recent save, popping the
        // transform stack and the group together. Calling it more often than save throws
        // IllegalStateException, and nodes already added to the nested group stay in the tree.
        if (savedStacks.size() == 0 || savedGroups.size() == 0)
            throw new IllegalStateException();
        else
        {
            stack = (TransformStack)savedStacks.pop();
            current = (com.belvovio.editor.internal.pdf.content.DrawingGroup)savedGroups.pop();
        }
    }

    @Override
    public void rotateTransform(float amount)
    {
        rotateTransform(amount, 0);
    }

    @Override
    public void rotateTransform(float amount, int zOrder)
    {
        stack.getTransform().rotate(amount, zOrder);
    }

    @Override
    public com.belvovio.editor.internal.graphics.geometry.GraphicsState save()
    {
        // Adds an empty child group to current and makes it the new current, so later nodes nest
        // inside it; the old group and stack are pushed and drawing continues on stack.copy().
        // Returns null, because restore pairs calls by order alone.
        com.belvovio.editor.internal.pdf.content.DrawingGroup group = new com.belvovio.editor.internal.pdf.content.DrawingGroup();
        current.add((com.belvovio.editor.internal.pdf.content.DrawingElement) group);
        savedGroups.push(current);
        current = group;
        savedStacks.push(stack);
        stack = stack.copy();
        return null;
    }

    @Override
    public void scaleTransform(float dx, float dy)
    {
        // Scale factors have no units, so unlike translation they skip toDeviceUnits.
        stack.getTransform().scale(dx, dy);
    }

    @Override
    public void scaleTransform(float dx, float dy, int zOrder)
    {
        stack.getTransform().scale(dx, dy, zOrder);
    }

    @Override
    public void setClip(com.belvovio.editor.internal.graphics.Bounds rect)
    {
        // A rectangle clip is turned into a path and handed to renderGeometry with z index 0; what
        // clipping does is left to the subclass.
        com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath path = new com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath();
        path.addRectangle(rect);
        renderGeometry(path, 0);
    }

    @Override
    public void setClip(com.belvovio.editor.internal.graphics.RectF shape)
    {
        com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath path = new com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath();
        path.addRectangle(shape);
        renderGeometry(path, 0);
    }

    public abstract void renderGeometry(com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath path, int zIndex);

    public void drawPath(com.belvovio.editor.internal.graphics.Region path, int zOrder)
    {
        // Region drawing is left to the subclass through renderPath.
        renderPath(path, zOrder);
    }

    @Override
    public void translateTransform(float offset1, float offset2)
    {
        translateTransform(offset1, offset2, 0);
    }

    @Override
    public void translateTransform(float offset1, float offset2, int zIndex)
    {
        // Offsets are in caller units and converted first; for a conversion that doubles values,
        // translating by 5 shifts the matrix by 10.
        stack.getTransform().translate(toDeviceUnits(offset1), toDeviceUnits(offset2), zIndex);
    }

    @Override
    public void drawPath(com.belvovio.editor.internal.graphics.Region shape)
    {
        drawPath(shape, 0);
    }

    @Override
    public com.belvovio.editor.internal.graphics.RectF getClipBounds()
    {
        // Asks the renderer to measure the stack's clip, so setRenderer must have been called.
        return renderer.measureBounds(stack.getClip());
    }

    @Override
    public float getDpiX()
    {
        return dpiX;
    }

    @Override
    public float getDpiY()
    {
        return dpiY;
    }

    @Override
    public int getLineJoin()
    {
        return lineJoin;
    }

    public void setLineJoin(int value)
    {
        if (value != 2 && value != 3 && value != 1)
            lineJoin = value;
        else
            lineJoin = value;
    }

    public void setMiterLimit(float value)
    {
        miterLimit = value;
    }

    @Override
    public void setRenderingMode(int zIndex)
    {
        // Rendering mode and depth live on the stack object, so a change made after save applies
        // to the copy and restore returns to the pushed stack's values.
        stack.setRenderingMode(zIndex);
    }

    @Override
    public int getRenderingMode()
    {
        return stack.getRenderingMode();
    }

    public void setCurrentDepth(int value)
    {
        stack.setCurrentDepth(value);
    }

    @Override
    public com.belvovio.editor.internal.graphics.geometry.Matrix2 getTransform()
    {
        float[] data = stack.getTransform().getElements();
        // Reverses the conversion done by setTransform by dividing the translation by
        // toDeviceUnits(1): if that is 2, a stored offset of 20 comes back as 10. The linear terms
        // return unchanged.
        return new com.belvovio.editor.internal.graphics.geometry.Matrix2(data[0], data[1], data[2], data[3], data[4] / toDeviceUnits(1), data[5] / toDeviceUnits(1));
    }

    @Override
    public void setTransform(com.belvovio.editor.internal.graphics.geometry.Matrix2 matrix)
    {
        float[] data = matrix.getElements();
        // Replaces the matrix outright instead of multiplying; as in multiplyTransform, only the
        // translation is converted to device units.
        stack.setTransform(new com.belvovio.editor.internal.graphics.geometry.Matrix2(data[0], data[1], data[2], data[3], toDeviceUnits(data[4]), toDeviceUnits(data[5])));
    }

    private void addArcShape(com.belvovio.editor.internal.pdf.content.Canvas pen, com.belvovio.editor.internal.graphics.Brush2 brush, float x, float y, float width, float height, float startAngle, float sweepAngle)
    {
        com.belvovio.editor.internal.pdf.content.PathNode renderer = new com.belvovio.editor.internal.pdf.content.PathNode();
        renderer.setTransform(stack.getTransform().copy());
        com.belvovio.editor.internal.pdf.content.PathSink path = new com.belvovio.editor.internal.pdf.content.PathSink();
        com.belvovio.editor.internal.pdf.content.RotatedArc arc = new com.belvovio.editor.internal.pdf.content.RotatedArc();
        arc.setPosition(new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(toDeviceUnits(x), toDeviceUnits(y)));
        arc.setSize(new com.belvovio.editor.internal.graphics.SizeF2(toDeviceUnits(width), toDeviceUnits(height)));
        arc.setStartAngle(startAngle);
        arc.setSweepAngle(sweepAngle);
        path.add((com.belvovio.editor.internal.pdf.content.DrawingElement) arc);
        renderer.add((com.belvovio.editor.internal.pdf.content.DrawingElement) path);
        if (pen != null)
            renderer.setFill(com.belvovio.editor.internal.pdf.content.StrokePaintItem.fromPen(pen, getDpiX()));
        if (brush != null)
            renderer.setEffect(resolveBrush(brush));
        current.add((com.belvovio.editor.internal.pdf.content.DrawingElement) renderer);
    }

    private void addArcShapeWithShadow(com.belvovio.editor.internal.pdf.content.Canvas pen, com.belvovio.editor.internal.graphics.Brush2 brush, float x, float y, float width, float height, float startAngle, float sweepAngle)
    {
        com.belvovio.editor.internal.pdf.content.PathNode renderer = new com.belvovio.editor.internal.pdf.content.PathNode();
        renderer.setTransform(stack.getTransform().copy());
        com.belvovio.editor.internal.pdf.content.PathSink path = new com.belvovio.editor.internal.pdf.content.PathSink();
        com.belvovio.editor.internal.pdf.content.RotatedArc arc = new com.belvovio.editor.internal.pdf.content.RotatedArc();
        arc.setPosition(new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(toDeviceUnits(x), toDeviceUnits(y)));
        arc.setSize(new com.belvovio.editor.internal.graphics.SizeF2(toDeviceUnits(width), toDeviceUnits(height)));
        arc.setStartAngle(startAngle);
        arc.setSweepAngle(sweepAngle);
        path.add((com.belvovio.editor.internal.pdf.content.DrawingElement) arc);
        renderer.add((com.belvovio.editor.internal.pdf.content.DrawingElement) path);
        if (pen != null)
            renderer.setFill(com.belvovio.editor.internal.pdf.content.StrokePaintItem.fromPen(pen, getDpiX()));
        if (brush != null)
        {
            renderer.setEffect(resolveBrush(brush));
            if (shadowEnabled)
                renderer.setBounds(new com.belvovio.editor.internal.graphics.RectF(toDeviceUnits(x), toDeviceUnits(y), toDeviceUnits(width), toDeviceUnits(height)));
        }
        current.add((com.belvovio.editor.internal.pdf.content.DrawingElement) renderer);
    }

    private void addLine(com.belvovio.editor.internal.pdf.content.Canvas pen, float x1, float y1, float x2, float y2)
    {
        // The stroke paint is set without a null check; a null pen has already failed in
        // hasUnsetProperty.
        com.belvovio.editor.internal.pdf.content.PathNode renderer = com.belvovio.editor.internal.pdf.content.PathNode.fromLine(new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(toDeviceUnits(x1), toDeviceUnits(y1)), new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(toDeviceUnits(x2), toDeviceUnits(y2)));
        renderer.setTransform(stack.getTransform().copy());
        renderer.setFill(com.belvovio.editor.internal.pdf.content.StrokePaintItem.fromPen(pen, getDpiX()));
        current.add((com.belvovio.editor.internal.pdf.content.DrawingElement) renderer);
    }

    private void addEllipse(com.belvovio.editor.internal.pdf.content.Canvas pen, com.belvovio.editor.internal.graphics.Brush2 brush, float x, float y, float width, float height)
    {
        // Converted once and used both for the ellipse shape and, with shadows on and a brush set,
        // as the node's bounds.
        com.belvovio.editor.internal.graphics.RectF rectangle = new com.belvovio.editor.internal.graphics.RectF(toDeviceUnits(x), toDeviceUnits(y), toDeviceUnits(width), toDeviceUnits(height));
        com.belvovio.editor.internal.pdf.content.PathNode renderer = com.belvovio.editor.internal.pdf.content.PathNode.fromEllipse(rectangle);
        renderer.setTransform(stack.getTransform().copy());
        if (pen != null)
            renderer.setFill(com.belvovio.editor.internal.pdf.content.StrokePaintItem.fromPen(pen, getDpiX()));
        if (brush != null)
        {
            renderer.setEffect(resolveBrush(brush));
            if (shadowEnabled)
                renderer.setBounds(rectangle);
        }
        current.add((com.belvovio.editor.internal.pdf.content.DrawingElement) renderer);
    }

    private void addGeometry(com.belvovio.editor.internal.pdf.content.Canvas pen, com.belvovio.editor.internal.graphics.Brush2 brush, com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath path)
    {
        // The node comes from PathNodeBuilder.build with this canvas passed in; the current
        // transform is then set on it here.
        com.belvovio.editor.internal.pdf.content.PathNode renderer = PathNodeBuilder.build(path, this);
        renderer.setTransform(stack.getTransform().copy());
        if (pen != null)
            renderer.setFill(com.belvovio.editor.internal.pdf.content.StrokePaintItem.fromPen(pen, getDpiX()));
        if (brush != null)
        {
            renderer.setEffect(resolveBrush(brush));
            if (shadowEnabled)
            {
                // Bounds are taken with an identity matrix, so they describe the path in caller
                // units before the stack's transform, and are then converted to device units.
                com.belvovio.editor.internal.graphics.RectF rc = path.getBounds(new com.belvovio.editor.internal.graphics.geometry.Matrix2());
                renderer.setBounds(new com.belvovio.editor.internal.graphics.RectF(toDeviceUnits(rc.getX()), toDeviceUnits(rc.getY()), toDeviceUnits(rc.getWidth()), toDeviceUnits(rc.getHeight())));
            }
        }
        current.add((com.belvovio.editor.internal.pdf.content.DrawingElement) renderer);
    }

    /**
     * Converts the array in place, so the caller's float array holds device units afterwards;
     * drawPolygon and fillPolygon build a new array each call, which leaves their PointF2 input
     * untouched. Fewer than two numbers draw nothing.
     */
    private void addPolyline(com.belvovio.editor.internal.pdf.content.Canvas pen, com.belvovio.editor.internal.graphics.Brush2 brush, float[] points, int zOrder)
    {
        // Handle null array
        if (points == null || points.length < 2)
        {
        }
        else
        {
            // Handle correct array
            for (int i = 0; i < points.length; ++i)
                points[i] = toDeviceUnits(points[i]);
            com.belvovio.editor.internal.pdf.content.PathNode renderer = new com.belvovio.editor.internal.pdf.content.PathNode();
            renderer.setTransform(stack.getTransform().copy());
            if (pen != null)
            {
                renderer.setFill(com.belvovio.editor.internal.pdf.content.StrokePaintItem.fromPen(pen, getDpiX()));
            }
            if (brush != null)
            {
                renderer.setEffect(resolveBrush(brush));
                // Depth is set only for filled polylines; a stroke-only call ignores zOrder.
                renderer.setDepth(zOrder);
            }
            com.belvovio.editor.internal.pdf.content.PathSink linePath = new com.belvovio.editor.internal.pdf.content.PathSink();
            // Always closed, so the outline from drawPolygon returns to its first point.
            linePath.setClosed(true);
            linePath.add(new com.belvovio.editor.internal.pdf.content.LineSegment(points));
            renderer.add((com.belvovio.editor.internal.pdf.content.DrawingElement) linePath);
            current.add((com.belvovio.editor.internal.pdf.content.DrawingElement) renderer);
        }
    }

    private void addRect(com.belvovio.editor.internal.pdf.content.Canvas pen, com.belvovio.editor.internal.graphics.Brush2 brush, float x, float y, float width, float height)
    {
        // Only a negative width is rejected with nothing added; a zero width, and any height,
        // still produce a node.
        if (width < 0)
        {
        }
        else
        {
            com.belvovio.editor.internal.graphics.RectF rectangle = new com.belvovio.editor.internal.graphics.RectF(toDeviceUnits(x), toDeviceUnits(y), toDeviceUnits(width), toDeviceUnits(height));
            com.belvovio.editor.internal.pdf.content.PathNode renderer = com.belvovio.editor.internal.pdf.content.PathNode.fromRectangle(rectangle);
            renderer.setTransform(stack.getTransform().copy());
            if (pen != null)
                renderer.setFill(com.belvovio.editor.internal.pdf.content.StrokePaintItem.fromPen(pen, getDpiX()));
            if (brush != null)
            {
                renderer.setEffect(resolveBrush(brush));
                if (shadowEnabled)
                    renderer.setBounds(rectangle);
            }
            current.add((com.belvovio.editor.internal.pdf.content.DrawingElement) renderer);
        }
    }

    private void addSpline(com.belvovio.editor.internal.pdf.content.Canvas pen, com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[] points, int offset, int numberOfSegments, float tension, boolean isClosed)
    {
        // Coordinates are filled from the end; two extra pairs hold the neighbours used for the end tangents.
        int count = numberOfSegments + 1;
        // Room for count points plus one neighbour pair at each end: with numberOfSegments 2,
        // count is 3 and k is 10 floats, or five pairs.
        int k = count * 2 + 4;
        float[] f = new float[k];
        int i = offset + count;
        // When the range reaches the last point there is no point after it, so the last point is
        // written twice to act as its own neighbour.
        if (i == points.length)
        {
            f[--k] = points[--i].getY();
            f[--k] = points[i].getX();
        }
        // Copies points backwards from index i, including the point after the range when there is
        // one, until the array is full or index 0 is passed.
        for (; k > 0 && i >= 0; --i)
        {
            f[--k] = points[i].getY();
            f[--k] = points[i].getX();
        }
        // If the copy ran out before filling the start, the first point fills the leading pair.
        // For 3 points, offset 0 and 2 segments, f becomes P0,P0,P1,P2,P2; with 1 segment it
        // becomes P0,P0,P1,P2, where P2 only shapes the end tangent.
        if (k > 0)
        {
            f[1] = points[0].getY();
            f[0] = points[0].getX();
        }
        addBezierPath(pen, f, tension, isClosed);
    }

    protected void addBezierPath(com.belvovio.editor.internal.pdf.content.Canvas pen, float[] points, float tension, boolean closed)
    {
        com.belvovio.editor.internal.pdf.content.PathNode renderer = new com.belvovio.editor.internal.pdf.content.PathNode();
        renderer.setTransform(stack.getTransform().copy());
        if (pen != null)
            renderer.setFill(com.belvovio.editor.internal.pdf.content.StrokePaintItem.fromPen(pen, getDpiX()));
        current.add((com.belvovio.editor.internal.pdf.content.DrawingElement) renderer);
        com.belvovio.editor.internal.pdf.content.PathSink sink = new com.belvovio.editor.internal.pdf.content.PathSink();
        sink.setClosed(closed);
        renderer.add((com.belvovio.editor.internal.pdf.content.DrawingElement) sink);
        float x = points[2];
        float y = points[3];
        // Each control point lies a third of the tension along the tangent, the difference between
        // the two neighbouring points: tension 0.5 gives a factor of 1/6.
        float factor = tension / 3.0f;
        float tangentX = points[4] - points[0];
        float tangentY = points[5] - points[1];
        float frontCtrlX = points[2] + factor * tangentX;
        float frontCtrlY = points[3] + factor * tangentY;
        // Trace with pairs P0,P0,P1,P2,P2 where P0 is (0,0), P1 is (6,6), P2 is (12,0) and tension
        // 0.5: the first front control is (1,1), the first back control is P1 minus (12,0)/6,
        // which is (4,6), and the next front control becomes (8,6).
        for (int index = 2, end = points.length - 4; index < end; index += 2)
        {
            float nextTangentX = points[index + 4] - points[index];
            float nextTangentY = points[index + 5] - points[index + 1];
            float nextX = points[index + 2];
            float nextY = points[index + 3];
            float nextCtrlX = nextX - factor * nextTangentX;
            float nextCtrlY = nextY - factor * nextTangentY;
            com.belvovio.editor.internal.pdf.content.BezierSegment segment = new com.belvovio.editor.internal.pdf.content.BezierSegment();
            // The four points are converted to device units only when the segment is built; the
            // tangent arithmetic runs in caller units.
            segment.setStartPoint(new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(toDeviceUnits(x), toDeviceUnits(y)));
            segment.setFirstControlPoint(new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(toDeviceUnits(frontCtrlX), toDeviceUnits(frontCtrlY)));
            segment.setSecondControlPoint(new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(toDeviceUnits(nextCtrlX), toDeviceUnits(nextCtrlY)));
            segment.setEndPoint(new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(toDeviceUnits(nextX), toDeviceUnits(nextY)));
            sink.add(new com.belvovio.editor.internal.pdf.content.CurveSegment(segment));
            x = nextX;
            y = nextY;
            // The next front control mirrors the back control across the shared point, so
            // neighbouring segments share a tangent direction there.
            frontCtrlX = nextX + factor * nextTangentX;
            frontCtrlY = nextY + factor * nextTangentY;
        }
    }

    protected abstract void renderPath(com.belvovio.editor.internal.graphics.Region renderer, int zIndex);

    protected abstract void drawImageRect(float x, float y, float width, float height, com.belvovio.editor.internal.graphics.RasterImage image);

    /**
     * Converts one caller coordinate or length to device units; every stored position, size and
     * translation passes through it.
     */
    abstract float toDeviceUnits(float value);

    private boolean hasUnsetProperty(com.belvovio.editor.internal.pdf.content.Canvas pen)
    {
        // A cap value of 255 on either end sends the call to capStrategy; reading the caps needs a
        // non-null pen, so stroke calls with a null pen throw here.
        return pen.getStartCap() == 255 || pen.getEndCap() == 255;
    }

    private EffectParams extractEffectParams(com.belvovio.editor.internal.pdf.content.Canvas pen)
    {
        // Changes the caller's pen: each 255 cap is set to 0 after its custom cap is read, so the
        // copy handed to capStrategy has plain caps and later draws with the same pen take the
        // direct path.
        EffectParams data = new EffectParams();
        if (pen.getStartCap() == 255)
        {
            data.setStartCap(pen.getCustomStartCap());
            pen.setStartCap(0);
        }
        if (pen.getEndCap() == 255)
        {
            data.setEndCap(pen.getCustomEndCap());
            pen.setEndCap(0);
        }
        data.setPen((com.belvovio.editor.internal.pdf.content.Canvas) pen.copy());
        return data;
    }

    protected com.belvovio.editor.internal.graphics.Brush2 resolveBrush(com.belvovio.editor.internal.graphics.Brush2 brush)
    {
        // Each node gets its own brush copy; only gradient copies receive the current opacity as
        // alpha.
        com.belvovio.editor.internal.graphics.Brush2 ret = (com.belvovio.editor.internal.graphics.Brush2)brush.copy();
        if (brush instanceof com.belvovio.editor.internal.pdf.content.GradientPaint2)
            ((com.belvovio.editor.internal.pdf.content.GradientPaint2)ret).setAlpha(opacity);
        return ret;
    }

    @Override
    public void setKerningMode(int kerningMode, boolean pairKernTable)
    {
    }

    @Override
    public void setPairKerningMode(int kerningMode, boolean pairKernTable)
    {
    }

    @Override
    public ImageOrPrintOptions getOptions()
    {
        // Non-null after the public constructor, which replaces a null argument with defaults.
        return options;
    }
}
