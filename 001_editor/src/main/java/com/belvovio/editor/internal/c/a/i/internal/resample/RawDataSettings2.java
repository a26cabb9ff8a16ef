package com.belvovio.editor.internal.c.a.i.internal.resample;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.loading.ColorMap2;
import com.belvovio.editor.internal.c.a.i.internal.loading.ColorMap3;
import com.belvovio.editor.internal.c.a.i.internal.loading.FalseColorMap;

/**
 * Layout of raw pixel bytes: colour model, bytes per row and palette data. The colour model is
 * null until setColorModel is called, and allocateRawBuffer and checkRawArgs dereference it.
 */
public class RawDataSettings2 {
    private ColorMap2 format;

    /**
     * Gets or sets offset of the pixel area inside memory.
     */
    private int pixelOffset;

    /**
     * Gets or sets the color palette.
     */
    private ColorMap3 palette;

    /**
     * Gets or sets color false color mapping.
     */
    private FalseColorMap colorMap;

    /**
     * Gets or sets the number of bits per pixel.
     */
    private int bitsPerPixel;

    /**
     * Gets the number of bytes in each row of the pixel array. Gets number of bytes to read for each line.
     */
    private int rowBytes;

    /**
     * Gets or sets custom color model for raw data
     */
    public PixelFormat2 getColorModel()
    {
        return colorModel;
    }

    /**
     * Gets or sets custom color model for raw data
     */
    public void setColorModel(PixelFormat2 value)
    {
        // Null is rejected, so once set the colour model stays non-null.
        if (value == null)
        {
            throw new ArgumentNullException("value");
        }
        colorModel = value;
    }

    public ColorMap2 getFormat()
    {
        return format;
    }

    public void setFormat(ColorMap2 value)
    {
        format = value;
    }

    /**
     * Gets or sets offset of the pixel area inside memory.
     */
    public int getPixelOffset()
    {
        return pixelOffset;
    }

    /**
     * Gets or sets offset of the pixel area inside memory.
     */
    public void setPixelOffset(int value)
    {
        pixelOffset = value;
    }

    /**
     * Gets or sets the color palette.
     */
    public ColorMap3 getPalette()
    {
        return palette;
    }

    /**
     * Gets or sets the color palette.
     */
    public void setPalette(ColorMap3 value)
    {
        palette = value;
    }

    /**
     * Gets or sets color false color mapping.
     */
    public FalseColorMap getColorMap()
    {
        return colorMap;
    }

    /**
     * Gets or sets color false color mapping.
     */
    public void setColorMap(FalseColorMap value)
    {
        colorMap = value;
    }

    /**
     * Gets or sets the number of bits per pixel.
     */
    public int getBitsPerPixel()
    {
        return bitsPerPixel;
    }

    /**
     * Gets or sets the number of bits per pixel.
     */
    public void setBitsPerPixel(int value)
    {
        // Raw buffer sizing uses the colour model's bits per pixel, not this value.
        // RasterImage3.getRawDataSettings copies the image's own value in here.
        bitsPerPixel = value;
    }

    /**
     * Gets the number of bytes in each row of the pixel array. Gets number of bytes to read for each line.
     */
    public int getRowBytes()
    {
        return rowBytes;
    }

    /**
     * Gets the number of bytes in each row of the pixel array. Gets number of bytes to read for each line.
     */
    public void setRowBytes(int value)
    {
        // Full-width raw buffers use this value directly per row, so it may include padding.
        // checkRawArgs requires it to be at least the bytes the area touches; a 4-byte-per-pixel
        // image 100 pixels wide uses 400.
        rowBytes = value;
    }

    /**
     * Color model (format) for raw data
     */
    private PixelFormat2 colorModel;
}
