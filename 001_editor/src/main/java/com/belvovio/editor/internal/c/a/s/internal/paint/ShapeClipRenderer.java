/*
 * Fills a shape with a brush by working in offscreen bitmaps. paintSource fills a rectangle with
 * the brush, paintShape draws the shape in opaque black as a coverage mask, and compositeMask
 * keeps brush pixels only where the mask has alpha before drawing the result onto the target
 * Graphics2D at an offset. SymbolPaint brushes use the clip bounds at offset 0, 0. Other brushes
 * are first translated so the shape's pixel bounds start near the bitmap origin. paintShape is
 * protected and not final, so a subclass can supply a different mask.
 */
package com.belvovio.editor.internal.c.a.s.internal.paint;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.SymbolPaint;
import com.belvovio.editor.internal.c.a.s.internal.variant.TransformUtils;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

class ShapeClipRenderer implements Painter {
    @Override
    public final void paint(DrawContext context) {
        if (context.brush instanceof SymbolPaint)
            renderImage(context);
        else
            renderShape(context);
    }

    private void renderImage(DrawContext context) {
        compositeMask(context, getDrawBounds(context), 0, 0);
    }

    private void renderShape(DrawContext context) {
        final TransformablePaint paint = context.brush;
        // The brush belongs to the caller, so its transform is saved here and restored in finally,
        // including on the early return or an exception.
        Matrix2 savedTransform = context.brush.getTransform();
        try {
            Rectangle2 bounds = getShapeBounds(context);
            // Only positive offsets are removed: bounds starting at x = -3 give dx = 0, while x =
            // 12 gives dx = 12 and moves the shape's left edge to bitmap column 0.
            int dx = Math.max(0, bounds.getX());
            int dy = Math.max(0, bounds.getY());
            Matrix2 transform = new Matrix2();
            transform.translate(-dx, -dy); // convert coordinates to mask bitmap coordinates
            Matrix2 paintTransform = savedTransform.copy();
            paintTransform.multiply(transform, 1);
            paint.setTransform12(paintTransform);

            // move the graphics transform and the fill shape to the bitmap coordinates, which will be rendered
            Matrix2 graphicsTransform = context.transform.copy();
            graphicsTransform.multiply(transform, 1);
            Shape fillShape = TransformUtils.transformShape(transform, context.fillShape);
            DrawContext preparedContext = new DrawContext(
                context.context, graphicsTransform, paint, context.viewTransform, context.clipShape, fillShape, context.shapeFactory);

            // The clip bounds intersected with the shape bounds set the bitmap size; an empty
            // intersection draws nothing.
            Rectangle2 drawBounds = Rectangle2.intersect(getDrawBounds(preparedContext), bounds);
            if (drawBounds.getWidth() <= 0 || drawBounds.getHeight() <= 0)
                return;

            compositeMask(preparedContext, drawBounds, dx, dy);
        } finally {
            paint.setTransform12(savedTransform);
        }
    }

    /**
     * Both bitmaps take the width and height of bounds. After DstIn, content keeps its brush
     * colours only where the shape bitmap has alpha, and it is drawn at dx, dy to undo the
     * translation made in renderShape.
     */
    private void compositeMask(DrawContext context, Rectangle2 bounds, int dx, int dy) {
        RasterBitmap shape = paintShape(context, bounds);
        RasterBitmap content = paintSource(context, bounds);

        RenderContext2 renderContext = RenderContext2.forImage(content);
        try {
            renderContext.getGraphics5().setComposite(AlphaComposite.DstIn);
            renderContext.getGraphics5().drawImage(shape.getBufferedImage(), 0, 0, null);
        } finally {
            renderContext.dispose();
        }
        context.g2d.drawImage(content.getBufferedImage(), dx, dy, null);
    }

    /**
     * The default mask is fillShape drawn in opaque black, using the same rendering hints as the
     * target's Graphics2D.
     */
    protected RasterBitmap paintShape(DrawContext context, Rectangle2 bounds) {
        RasterBitmap image = createBitmap(bounds);
        RenderContext2 ms = RenderContext2.forImage(image);
        try {
            RenderingHints renderingHints = context.g2d.getRenderingHints();
            ms.getGraphics5().setRenderingHints(renderingHints);
            ms.getGraphics5().setPaint(new Color(0, 0, 0, 255));
            ms.getGraphics5().fill(context.fillShape);
            return image;
        } finally {
            ms.dispose();
        }
    }

    /**
     * Fills the bounding rectangle of fillShape rather than the shape itself; the outline of the
     * shape comes from the mask applied in compositeMask.
     */
    private RasterBitmap paintSource(DrawContext context, Rectangle2 bounds) {
        RasterBitmap image = createBitmap(bounds);
        RenderContext2 ms = RenderContext2.forImage(image);
        try {
            RenderingHints renderingHints = context.g2d.getRenderingHints();
            ms.getGraphics5().setRenderingHints(renderingHints);
            ms.getGraphics5().setPaint(context.brush);
            ms.getGraphics5().fill(toNormalizedRect(context.fillShape));
            return image;
        } finally {
            ms.dispose();
        }
    }

    protected final RasterBitmap createBitmap(Rectangle2 bounds) {
        // third argument is the pixel format id
        return new RasterBitmap(
            bounds.getWidth(), bounds.getHeight(),
            2498570);
    }

    /**
     * Takes the whole clip of the underlying context as integer bounds; renderImage uses it
     * directly and draws at 0, 0.
     */
    protected final Rectangle2 getDrawBounds(DrawContext context) {
        Rectangle clip = context.context.getClipShape().getBounds();
        return new Rectangle2(clip.x, clip.y, clip.width, clip.height);
    }

    protected final Rectangle2 getShapeBounds(DrawContext context) {
        Rectangle2D shape = context.fillShape.getBounds2D();

        // grow by half a pixel and snap outward to whole pixels
        int x = (int) Math.floor(shape.getX() - 0.5);
        int y = (int) Math.floor(shape.getY() - 0.5);
        int x1 = (int) Math.ceil(shape.getMaxX() + 0.5);
        int y1 = (int) Math.ceil(shape.getMaxY() + 0.5);

        return new Rectangle2(x, y, x1 - x, y1 - y);
    }

    protected final Rectangle2D toNormalizedRect(Shape shape) {
        Rectangle2D src = shape.getBounds2D();
        RectangleF2 dst = new RectangleF2((float) src.getX(), (float) src.getY(), (float) src.getWidth(), (float) src.getHeight());
        dst.offsetBy(1.0F, 1.0F);
        return RectangleF2.toRectangle2D(dst);
    }
}
