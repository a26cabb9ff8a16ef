package com.belvovio.editor.internal.imaging;

import com.belvovio.editor.internal.c.a.e.internal.codec2.ChunkReader;
import com.belvovio.editor.internal.c.a.e.internal.codec2.FilterSource;
import com.belvovio.editor.internal.c.a.e.internal.codec2.PixelConverter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * Contains settings for raw data.
 */
public class RawDataSettings2
{
    /**
     * A plain holder. Only the pixel format is checked, and only against null.
     */
    private FilterSource source;
    private int bitsPerPixel;
    private ChunkReader palette;
    private PixelConverter colorMap;
    private int width;
    private int height;
    private PixelFormat2 pixelFormat;

    /**
     * Gets the raw data pixel format.
     *
     * @return Pixel format.
     */
    public PixelFormat2 getPixelFormat()
    {
        return pixelFormat;
    }
    /**
     * Sets the raw data pixel format.
     *
     * @param value Pixel format.
     */
    public void setPixelFormat(PixelFormat2 value)
    {
        // pixelFormat is still null if it was never set. createRawBuffer's partial-width path
        // reads its bits per pixel.
        if (value == null)
        {
            throw new ArgumentNullException("value");
        }

        pixelFormat = value;
    }
    /**
     * Source color model.
     */
    public FilterSource getSource()
    {
        return source;
    }

    public void setSource(FilterSource value)
    {
        source = value;
    }
    /**
     * Source pixel bit depth.
     */
    public int getBitsPerPixel()
    {
        return bitsPerPixel;
    }

    public void setBitsPerPixel(int value)
    {
        bitsPerPixel = value;
    }
    /**
     * Color palette, for indexed formats.
     */
    public void setPalette(ChunkReader value)
    {
        palette = value;
    }
    /**
     * Gets alternative color map.
     */
    public PixelConverter getColorMap()
    {
        return this.colorMap;
    }

    public void setColorMap(PixelConverter value)
    {
        this.colorMap = value;
    }
    /**
     * Image width.
     */
    public int getWidth()
    {
        return width;
    }

    public void setWidth(int value)
    {
        width = value;
    }
    /**
     * Image height.
     */
    public int getHeight()
    {
        return height;
    }

    /**
     * createRawBuffer reads this value as the byte length of one row when the area spans the full
     * width.
     */
    public void setHeight(int value)
    {
        height = value;
    }
}
