/*
 * Fills with a tiled image: the first apply builds a TexturePaint anchored at the state's brush
 * origin and sized to the image times the scale factor, and later calls reuse that paint.
 */
package com.belvovio.editor.internal.graphics.style;

import com.belvovio.editor.internal.graphics2.GraphicsRenderer;

import java.awt.Color;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

/**
 * Texture brush.
 * 
 */
public final class TexturePaintBrush extends Brush2 {
    static int refCount = 0;

    BufferedImage image;

    Paint paint;

    /**
     * A constructor.
     * 
     * @param image
     */
    public TexturePaintBrush(BufferedImage image) {
        this.image = image;
    }

    /**
     * Applies this brush to the graphics.
     * 
     * @param g
     *            GraphicsRenderer
     */
    @Override
    public synchronized void apply(GraphicsRenderer g) {
        if (paint == null) {
            // Later origin or scale changes do not move the cached tile. Example: a 10-pixel-wide
            // image at scale 1.25 gives a tile width of (int)(12.5 + 0.5) = 13.
            paint = new TexturePaint(image, new Rectangle(g.getState().brushOriginX, g.getState().brushOriginY,
                    (int) (image.getWidth() * g.getScaleFactor() + .5), (int) (image.getHeight() * g.getScaleFactor() + .5)));
        }
        g.getGraphics().setPaint(paint);
    }

    /**
     * Deep clone.
     * 
     * @return clonable object
     */
    @Override
    public Object deepClone() {
        // The clone shares the image and the cached paint.
        TexturePaintBrush brush = new TexturePaintBrush(image);
        brush.paint = paint;
        if (paint instanceof Color) {
            brush.paint = new Color(((Color) paint).getRed(), ((Color) paint).getGreen(), ((Color) paint).getBlue(),
                    ((Color) paint).getAlpha());
        }
        return brush;
    }
}
