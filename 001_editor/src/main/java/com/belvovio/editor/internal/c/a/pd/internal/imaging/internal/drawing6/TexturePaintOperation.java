/*
 * Paints with a texture built from one image: the first apply call creates a TexturePaint, and
 * every later call reuses it whatever its context.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;
import java.awt.Color;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

public final class TexturePaintOperation extends CompositeBrush
{
    static int sequence = 0;
    
    BufferedImage image;
    
    Paint paint;
    
    public TexturePaintOperation(BufferedImage image)
    {
        this.image = image;
    }
    
    /**
     * Synchronized so that threads calling apply at the same time build the paint only once.
     */
    @Override
    public synchronized void apply(GraphicsContext2 graphicsContext)
    {
        // The texture paint is created lazily on first use and then reused
        if (this.paint == null)
        {
            // The anchor corner comes from the state's stretch and flags values, and its size is
            // the image size scaled by opacity and rounded to nearest; a width of 101 at opacity
            // 0.5 gives (int)(50.5 + 0.5) = 51.
            this.paint = new TexturePaint(this.image, new java.awt.Rectangle(graphicsContext.getState().stretch, graphicsContext.getState().flags,
                    (int)(this.image.getWidth() * graphicsContext.getOpacity() + 0.5), (int)(this.image.getHeight() * graphicsContext.getOpacity() + 0.5)));
        }
        
        graphicsContext.getGraphics().setPaint(this.paint);
    }
    
    @Override
    public Object deepClone()
    {
        TexturePaintOperation operation = new TexturePaintOperation(this.image);
        // The clone shares the image and any paint already built.
        operation.paint = this.paint;
        
        if (this.paint instanceof Color)
        {
            operation.paint = new Color(((Color)this.paint).getRed(), ((Color)this.paint).getGreen(), ((Color)this.paint).getBlue(), ((Color)this.paint).getAlpha());
        }
        
        return operation;
    }
}
