package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelcodec;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ColorSpace;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.ColorSpaceProvider;

/**
 * Provides a byte array as a data source (PNG). 
 */
class ByteArraySource implements ColorSpaceProvider
{
    private final byte[] data;

    /**
     * Initializes a new instance of the <see cref="ByteArraySource"/> class.
     * @param data The data.
     */
    public ByteArraySource(byte[] data)
    {
        this.data = data;
    }

    /**
     * Gets the color space.
     * @return The color space.
     */
    @Override
    public ColorSpace getColorSpace()
    {
        ColorSpace colorSpace = new ColorSpace();
        try
        {
            colorSpace.length = this.data.length;
            colorSpace.data = this.data;
            colorSpace.status = 0;
        }
        catch (RuntimeException ex)
        {
            colorSpace.errorMessage = ex.toString();
            colorSpace.status = 2;
        }

        return colorSpace;
    }
}
