/*
 * Paints with a bitmap tiled as a TexturePaint whose tile is anchored at the renderer's origin and
 * sized by the renderer's scale. The TexturePaint is built on the first applyTo and reused after
 * that, so later changes of origin or scale do not affect it.
 */
package com.belvovio.editor.internal.c.a.s.internal.bmp;

import com.belvovio.editor.internal.graphics3.GraphicsRenderer;

import java.awt.Color;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

public final class TexturePattern extends PaintOperation
{

    public TexturePattern(BufferedImage image)
    {
        this.image = image;
    }

    @Override
    public synchronized void applyTo(GraphicsRenderer gr)
    {
        if (paint == null)
            paint = new TexturePaint(image, new Rectangle(gr.getState().originX, gr.getState().originY, (int)(image.getWidth() * gr.getScale() + 0.5D), (int)(image.getHeight() * gr.getScale() + 0.5D)));
        gr.getGraphics().setPaint(paint);
    }

    @Override
    public Object deepClone()
    {
        // The copy shares both the image and any cached paint.
        TexturePattern p = new TexturePattern(image);
        p.paint = paint;
        if (paint instanceof Color)
            p.paint = new Color(((Color)paint).getRed(), ((Color)paint).getGreen(), ((Color)paint).getBlue(), ((Color)paint).getAlpha());
        return p;
    }

    BufferedImage image;
    Paint paint;
    static int count = 0;

}
