package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorspace;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsString;

/**
 * Converts the color of one pixel of a device color space to RGB. ColorSpaces creates one per
 * color space name; ColorSpacePixelConverter calls it for each pixel.
 */
public interface ColorConverter
{
    /**
     * Converts the pixel at position of the channel sources (one source per color component) to
     * RGB.
     *
     * @param dataSources The channel data sources.
     * @param position The position in the data sources.
     * @param red The red channel (a one-element out slot).
     * @param green The green channel (a one-element out slot).
     * @param blue The blue channel (a one-element out slot).
     */
    void convert(PsString[] dataSources, int position, byte[] red, byte[] green, byte[] blue);
}
