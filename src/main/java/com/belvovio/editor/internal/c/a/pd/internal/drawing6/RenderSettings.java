/*
 * Mutable holder for the options used when pixels are saved or rendered: transform, filter,
 * quality, encoder, palette, and horizontal and vertical DPI. ImageWrapper gets an instance from
 * the image's createRawDataSettings and passes it back to savePixelsWithSettings. Only the
 * transform setter validates its input. The other setters accept any value, and the int fields
 * start at zero.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing6;

import com.belvovio.editor.internal.c.a.pd.internal.codec3.BlockConverter;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.PixelPalette;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.Transformer2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;

public class RenderSettings 
{
    private PixelPalette filter;
    private int quality;
    private Transformer2 encoder;
    private BlockConverter palette;
    private int dpiX;
    private int dpiY;
    /**
     * Starts as null until set, so getTransform can return null even though the setter refuses
     * null.
     */
    private ColorType3 transform;

    public ColorType3 getTransform()
    {
        return transform;
    }

    public void setTransform(ColorType3 value)
    {
        if (value == null)
        {
            throw new ArgumentNullException2("value");
        }

        transform = value;
    }

    public PixelPalette getFilter()
    {
        return filter;
    }

    public void setFilter(PixelPalette value)
    {
        filter = value;
    }

    public int getQuality()
    {
        return quality;
    }

    /**
     * No range is enforced; whatever value is stored is passed on as is.
     */
    public void setQuality(int value)
    {
        quality = value;
    }

    public Transformer2 getEncoder()
    {
        return encoder;
    }

    public void setEncoder(Transformer2 value)
    {
        encoder = value;
    }

    public BlockConverter getPalette()
    {
        return palette;
    }

    public void setPalette(BlockConverter value)
    {
        palette = value;
    }

    public int getDpiX()
    {
        return dpiX;
    }

    public void setDpiX(int value)
    {
        dpiX = value;
    }

    public int getDpiY()
    {
        return dpiY;
    }

    public void setDpiY(int value)
    {
        dpiY = value;
    }
}
