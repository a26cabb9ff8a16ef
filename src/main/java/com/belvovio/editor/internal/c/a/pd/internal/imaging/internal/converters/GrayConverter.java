package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.converters;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorspace.ColorConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsString;

/**
 * Converts DeviceGray color data to RGB.
 */
public class GrayConverter implements ColorConverter
{
    /**
     * Converts color data to RGB: the one gray source gives the same value to all three channels.
     *
     * @param dataSources The gray channel data source.
     * @param position The position in the data source.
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

        byte gray = dataSources[0].getByte(position);
        red[0] = gray;
        green[0] = gray;
        blue[0] = gray;
    }
}
