/*
 * Draws a shape by rendering two clip-sized bitmaps, a mask drawn with an opaque black pen and a
 * fill of the paint over the shape's bounds, then passing both to a subclass's composite step.
 * Both canvases get the surface's graphics state so that they are drawn alike.
 */
package com.belvovio.editor.internal.c.a.s.internal.draw2;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsState;
import com.belvovio.editor.internal.drawing5.ImageGraphics;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

abstract class MaskedShapeRenderer extends ShapeRenderer2
{
    protected MaskedShapeRenderer(ImageGraphics surface, TransformablePaint paint)
    {
        super(surface, paint);
    }
    
    @Override
    public void draw(Shape shape)
    {
        // The mask is built before the paint; both are fresh canvases, so nothing carries over
        // between draw calls.
        final RasterBitmap m = this.maskOf(shape);
        final RasterBitmap p = this.paintOf(shape);
        
        composite(m, p);
    }
    
    protected abstract void composite(RasterBitmap mask, RasterBitmap paint);
    
    protected final RasterBitmap createCanvas()
    {
        // Only the clip bounds' width and height size the canvas; their x and y are not used.
        final Rectangle cb = surface.getClipShape().getBounds();
        
        // 2498570: 32 bpp ARGB pixel format
        return new RasterBitmap(cb.width, cb.height, 2498570);
    }
        
    protected RasterBitmap maskOf(Shape shape)
    {
        RasterBitmap canvas = createCanvas();
        
        RenderContext2 context = RenderContext2.forImage(canvas);
        // Carries the surface's state over to the canvas context through GraphicsState.restoreTo,
        // as paintOf does, so mask and paint are drawn under the same settings.
        GraphicsState g = new GraphicsState(surface, null, false);
        g.restoreTo(context);
        
        // opaque black
        context.drawStyled(new Pen2(Color2.fromArgb(-16777216)), GraphicsPath2.fromObject(shape));
        
        return canvas;
    }
    
    private RasterBitmap paintOf(Shape shape)
    {
        RasterBitmap paint = createCanvas();
        
        RenderContext2 context = RenderContext2.forImage(paint);
        GraphicsState g = new GraphicsState(surface, null, false);
        g.restoreTo(context);
        
        // The paint fills the shape's bounding rectangle, not the shape; the mask later cuts it
        // down in composite.
        context.fillPathWithMode(this.paint, toBounds(shape));
        
        return paint;
    }

    protected RectangleF2 toBounds(Shape shape)
    {
        // Converts the double bounds to a float rectangle, then shifts it with offsetBy(1, 1)
        // before it serves as the fill area.
        final Rectangle2D bounds2D = shape.getBounds2D();
                        
        RectangleF2 bounds = new RectangleF2((float) bounds2D.getX(), (float) bounds2D.getY(),
                (float) bounds2D.getWidth(), (float) bounds2D.getHeight());

        bounds.offsetBy(1, 1);
        
        return bounds;
    }

}
