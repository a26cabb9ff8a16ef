package com.belvovio.editor.internal.c.a.pd.internal.drawing5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;

import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.TexturePaint;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

/**
 * Brush that fills with a part of a bitmap repeated over the plane. The wrap mode follows the
 * GDI+ values: 0 tile, 1 tile flipping X, 2 tile flipping Y, 3 tile flipping both, 4 clamp (the
 * caller clips to one tile).
 */
public final class BitmapPaint extends BasePaint
{
    private final Bitmap2 image;
    private final int wrapMode;
    private final Rectangle3 rectangle;

    public BitmapPaint(Bitmap2 image, int wrapMode, Rectangle3 rectangle)
    {
        this.image = image;
        this.wrapMode = wrapMode;
        this.rectangle = rectangle;
    }

    public Bitmap2 getImage()
    {
        return this.image;
    }

    public int getWrapMode()
    {
        return this.wrapMode;
    }

    /** The part of the bitmap that makes one tile. */
    public Rectangle2 getRectangle()
    {
        return Rectangle2.fromRectangle(this.rectangle);
    }

    @Override
    protected Paint createPaint()
    {
        BufferedImage source = this.image.getBufferedImage();
        int x = Math.max(0, this.rectangle.getX());
        int y = Math.max(0, this.rectangle.getY());
        int width = Math.max(1, Math.min(this.rectangle.getWidth(), source.getWidth() - x));
        int height = Math.max(1, Math.min(this.rectangle.getHeight(), source.getHeight() - y));
        BufferedImage tile = source.getSubimage(x, y, width, height);

        boolean flipX = this.wrapMode == 1 || this.wrapMode == 3;
        boolean flipY = this.wrapMode == 2 || this.wrapMode == 3;
        if (flipX || flipY)
        {
            // One period of a flipping tiling holds the tile and its mirror images.
            BufferedImage period = new BufferedImage(flipX ? width * 2 : width, flipY ? height * 2 : height,
                    BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = period.createGraphics();
            g.drawImage(tile, 0, 0, null);
            if (flipX)
            {
                g.drawImage(tile, width * 2, 0, -width, height, null);
            }
            if (flipY)
            {
                g.drawImage(tile, 0, height * 2, width, -height, null);
            }
            if (flipX && flipY)
            {
                g.drawImage(tile, width * 2, height * 2, -width, -height, null);
            }
            g.dispose();
            tile = period;
        }
        return new TexturePaint(tile, new Rectangle2D.Float(0, 0, tile.getWidth(), tile.getHeight()));
    }

    @Override
    public Object deepClone()
    {
        BitmapPaint clone = new BitmapPaint(this.image, this.wrapMode, this.rectangle);
        clone.setTransform(getTransform());
        return clone;
    }
}
