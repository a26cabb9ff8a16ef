package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.converters2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorspace.ColorConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsString;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

/**
 * Converts CMYK color data to RGB.
 */
public class CmykToRgbConverter implements ColorConverter
{

    /**
     * <p>
     * Converts color data to RGB.
     * </p>
     * 
     * @param dataSources The CMYK channel data sources.
     * @param position The position in the data sources.
     * @param red The red channel.
     * @param green The green channel.
     * @param blue The blue channel.
     */
    @Override
    public final void convert(PsString[] dataSources, int position, byte[] red, byte[] green, byte[] blue)
    {
        if (dataSources == null)
        {
            throw new ArgumentNullException("dataSources");
        }

        // Needs at least four sources, in the order C, M, Y, K, each holding a byte at position.
        byte c = dataSources[0].getByte(position);
        byte m = dataSources[1].getByte(position);
        byte y = dataSources[2].getByte(position);
        byte k = dataSources[3].getByte(position);

        // The mask reads each byte as unsigned 0..255, and min caps the sum at 255 so the result
        // stays in 0..255. For example, c=100 and m=200 sum to 300, which is capped to 255, so red
        // is 0.
        red[0] = (byte) (255 - ExtendedMath.min(255, (c & 0xFF) + (m & 0xFF)));
        green[0] = (byte) (255 - ExtendedMath.min(255, (c & 0xFF) + (y & 0xFF)));
        blue[0] = (byte) (255 - ExtendedMath.min(255, (c & 0xFF) + (k & 0xFF)));
    }
}
