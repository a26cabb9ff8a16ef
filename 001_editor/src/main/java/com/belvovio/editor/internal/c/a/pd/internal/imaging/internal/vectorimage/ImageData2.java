/*
 * Collects vector drawing commands for an image of fixed width and height by forwarding each call
 * to one PathRenderer, which holds the path, state and canvas that all the methods share. It can
 * start empty with given dimensions or be seeded from a Page2, whose child elements are gathered
 * into a new canvas. Callers build figures through the add, stroke, fill, clip and figure calls
 * and set drawing objects with the setters. The accumulated result is read back as a CanvasElement
 * from getPaths.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.vectorimage;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PointArrayHolder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering11.PathRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Image2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.MarkupRule;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

public class ImageData2
{
    /**
     * Receives every drawing call; it is created in both constructors and never replaced, so all
     * drawing state lives here.
     */
    private final PathRenderer pixelStore;
    private final int width;
    private final int height;

    /**
     * Leaves the renderer without an explicit canvas; only the Page2 constructor calls setCanvas.
     */
    public ImageData2(int width, int height)
    {
        this.width = width;
        this.height = height;
        this.pixelStore = new PathRenderer();
    }

    /**
     * Copies the page's children into a fresh CanvasElement in index order, so child i of the page
     * becomes child i of the canvas, then makes that canvas the renderer's canvas. Width comes
     * from page.getX() and height from page.getY(), each converted with TypeHelper.toInt.
     */
    public ImageData2(Page2 page)
    {
        this.pixelStore = new PathRenderer();
        CanvasElement canvas = new CanvasElement();
        int childCount = page.getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            canvas.addChild(page.getChild(i));
        }

        this.width = TypeHelper.toInt(page.getX());
        this.height = TypeHelper.toInt(page.getY());
        this.pixelStore.setCanvas(canvas);
    }

    /**
     * Package-private accessors that RasterImage2 uses to answer its size queries.
     */
    final int getWidth()
    {
        return width;
    }

    final int getHeight()
    {
        return height;
    }

    public void addShape(PointF2 point)
    {
        this.pixelStore.addPoint(point);
    }

    public void addLine(PointF2 start, PointF2 end)
    {
        this.pixelStore.addLine(start, end);
    }

    public void fillShape(RectangleF2 rectangle)
    {
        this.pixelStore.fillShape(rectangle);
    }

    public void strokeShape(RectangleF2 rectangle)
    {
        this.pixelStore.strokeShape(rectangle);
    }

    public void fillShapeWithBrush(RectangleF2 rectangle, SizeF2 size)

    {
        this.pixelStore.fillShapeWithBrush(rectangle, size);
    }

    public void drawImage(Rectangle2 area, Point2 offsetStart, Point2 offsetEnd)

    {
        this.pixelStore.drawImage(area, offsetStart, offsetEnd);
    }

    public void translateShape(RectangleF2 bounds, float dx, float dy)

    {
        this.pixelStore.translateShape(bounds, dx, dy);
    }

    public void clipShape(RectangleF2 rectangle)
    {
        this.pixelStore.clipShape(rectangle);
    }

    public void strokeImage(Rectangle2 boundingRect, Point2 startPoint, Point2 endPoint)

    {
        this.pixelStore.strokeImage(boundingRect, startPoint, endPoint);
    }

    public void maskImage(Rectangle2 area, Point2 start, Point2 end)
    {
        this.pixelStore.maskImage(area, start, end);
    }

    public void scaleShape(RectangleF2 bounds, float scaleX, float scaleY)
    {
        this.pixelStore.scaleShape(bounds, scaleX, scaleY);
    }

    public void addShapes(PointF2[] points)
    {
        this.pixelStore.addShapes(points);
    }

    public void strokeShapes(PointF2[] points)
    {
        this.pixelStore.strokeShapes(points);
    }

    public final void fillRegion(PointArrayHolder points)
    {
        this.pixelStore.fillRegion(points);
    }

    public final void strokeRegion(PointArrayHolder points)
    {
        this.pixelStore.strokeRegion(points);
    }

    public void clipShapes(PointF2[] points)
    {
        this.pixelStore.clipShapes(points);
    }

    /**
     * Serializes the image into an in-memory stream with a new MarkupRule and an empty rectangle,
     * then passes the bytes and a rectangle placed at position with the given size to the
     * renderer. toArray runs before the finally block, so the bytes are taken while the stream is
     * still open, and the stream is disposed whether save or addGlyphs throws.
     */
    public final void addGlyphs(Image2 sourceImage, PointF2 position, SizeF2 size)
    {
        MemoryStream2 stream = new MemoryStream2();
        try
        {
            sourceImage.save(stream, new MarkupRule(), Rectangle2.getEmpty());
            this.pixelStore.addGlyphs(new RectangleF2(position, size), stream.toArray());
        }
        finally
        {
            stream.dispose();
        }
    }

    /**
     * Forwards the text with null as the renderer's third argument.
     */
    public final void drawText(String text, PointF2 position)
    {
        this.pixelStore.drawText(text, position, null);
    }

    /**
     * These setters map onto differently named renderer members: setFont goes to setSurface,
     * setFontMetrics to setPen, setBrush to setPixelSource, and setFlags to setStride with the
     * value unchanged.
     */
    public void setFont(Pen2 font)
    {
        this.pixelStore.setSurface(font);
    }

    public void setFontMetrics(FontMetrics2 fontMetrics)
    {
        this.pixelStore.setPen(fontMetrics);
    }

    public void setBrush(Brush2 brush)
    {
        this.pixelStore.setPixelSource(brush);
    }

    public final void setFlags(int flags)
    {
        this.pixelStore.setStride(flags);
    }

    public void clearPath()
    {
        this.pixelStore.clearPath();
    }

    public void closePath()
    {
        this.pixelStore.closePath();
    }

    public void beginFigure()
    {
        this.pixelStore.beginFigure();
    }

    public void endFigure()
    {
        this.pixelStore.endFigure();
    }

    public void saveState()
    {
        this.pixelStore.saveState();
    }

    public void restoreState()
    {
        this.pixelStore.restoreState();
    }

    public void beginLayer()
    {
        this.pixelStore.beginLayer();
    }

    /**
     * Adds the matrix to the renderer as a path node rather than storing it in a separate style
     * field.
     */
    public void applyStyle(Matrix2 style)
    {
        this.pixelStore.addPathNode(style);
    }

    /**
     * Only calls the renderer's nestContents; no style value is cleared in this class.
     */
    public void resetStyle()
    {
        this.pixelStore.nestContents();
    }

    /**
     * Returns the renderer's canvas of accumulated paths; RasterImage2.createPage attaches it to
     * the page it builds.
     */
    public CanvasElement getPaths()
    {
        return this.pixelStore.getPaths();
    }
}
