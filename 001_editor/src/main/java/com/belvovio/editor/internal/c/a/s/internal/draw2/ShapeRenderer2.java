/*
 * Base for renderers that draw shapes onto an image surface with a given paint; the two factory
 * methods choose direct painting or masked compositing.
 */
package com.belvovio.editor.internal.c.a.s.internal.draw2;

import com.belvovio.editor.internal.drawing5.ImageGraphics;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;

import java.awt.Graphics2D;
import java.awt.Shape;

public abstract class ShapeRenderer2
{
    protected final ImageGraphics surface;
    protected final Graphics2D graphics;
    protected final TransformablePaint paint;
    
    public static ShapeRenderer2 createPaint(ImageGraphics surface, TransformablePaint paint)
    {
        return new PaintRenderer(surface, paint);
    }
    
    public static ShapeRenderer2 createMask(ImageGraphics surface, TransformablePaint paint)
    {
        return new MaskRenderer(surface, paint);
    }
    
    protected ShapeRenderer2(ImageGraphics surface, TransformablePaint paint)
    {
        this.surface = surface;
        // The graphics object is taken once here and shared with subclasses for every later draw
        // call.
        this.graphics = surface.getGraphics5();
        this.paint = paint;
    }
    
    public abstract void draw(Shape shape);
}
