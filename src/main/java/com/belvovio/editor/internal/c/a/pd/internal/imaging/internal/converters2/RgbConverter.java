package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.converters2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorspace.ColorConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsString;

/**
 * Converts RGB color data to RGB.
 */
public class RgbConverter implements ColorConverter
{

    /**
     * <p>
     * Converts color data to RGB.</p>
     * 
     * @param dataSources The RGB channel data sources.
     * @param position The position in the data sources.
     * @param red The red channel.
     * @param green The green channel.
     * @param blue The blue channel.
     */
    @Override
    public final void convert(PsString[] dataSources, int position, byte[] red, byte[] green, byte[] blue)
    {
        // Only dataSources is checked; null output arrays fail on the writes below.
        if (dataSources == null)
        {
            throw new ArgumentNullException("dataSources");
        }

        // Bytes are copied through unchanged. This needs at least three sources, each holding a
        // byte at position, and each output array is a one-element out slot.
        red[0] = dataSources[0].getByte(position);
        green[0] = dataSources[1].getByte(position);
        blue[0] = dataSources[2].getByte(position);
    }
}
