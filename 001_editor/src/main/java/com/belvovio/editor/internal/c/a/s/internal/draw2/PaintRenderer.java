/*
 * Draws a shape's outline straight onto the surface's graphics with the paint, without any mask.
 */
package com.belvovio.editor.internal.c.a.s.internal.draw2;

import com.belvovio.editor.internal.drawing5.ImageGraphics;
import com.belvovio.editor.internal.c.a.s.internal.graphics.BitmapSurface;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;

import java.awt.Shape;

class PaintRenderer extends ShapeRenderer2
{
    protected PaintRenderer(ImageGraphics surface, TransformablePaint paint)
    {
        super(surface, paint);
    }
    
    @Override
    public void draw(Shape shape)
    {
        // The paint must be a BitmapSurface; any other TransformablePaint fails this cast.
        graphics.setPaint(((BitmapSurface) paint).getPaint());
        graphics.draw(shape);
    }
}
