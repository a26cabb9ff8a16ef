/*
 * Masked drawing step that cuts a painted canvas down to a shape's mask and copies the result onto
 * the target surface.
 */
package com.belvovio.editor.internal.c.a.s.internal.draw2;

import com.belvovio.editor.internal.drawing5.ImageGraphics;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;

class MaskRenderer extends MaskedShapeRenderer
{
    protected MaskRenderer(ImageGraphics surface, TransformablePaint paint)
    {
        super(surface, paint);
    }
    
    @Override
    protected void composite(RasterBitmap mask, RasterBitmap paint)
    {
        // DstIn keeps each paint pixel only where the mask has alpha, so the paint bitmap is
        // changed in place before it is drawn at the surface origin.
        Graphics2D g = paint.getBufferedImage().createGraphics();
        g.setComposite(AlphaComposite.DstIn);
        g.drawImage(mask.getBufferedImage(), 0, 0, null); 
        surface.getGraphics5().drawImage(paint.getBufferedImage(), 0, 0, null);
    }
}
