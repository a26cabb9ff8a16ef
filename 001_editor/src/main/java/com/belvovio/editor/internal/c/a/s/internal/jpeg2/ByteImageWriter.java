/*
 * Turns a raw byte buffer into this image's pixel data. The bytes are loaded into channel data
 * built for the image's current color space, converted to pixels against this image, and stored
 * with setPixelData.
 */
package com.belvovio.editor.internal.c.a.s.internal.jpeg2;

import com.belvovio.editor.internal.c.a.s.internal.channels.ChannelData;
import com.belvovio.editor.internal.c.a.s.internal.codec.JpegImage2;
import com.belvovio.editor.internal.c.a.s.internal.jpeg3.EncoderSettings;

public class ByteImageWriter extends JpegImage2
{
    public ByteImageWriter(EncoderSettings encoderSettings, int pageWidth, int pageHeight)
    {
        super(encoderSettings, pageWidth, pageHeight);
    }

    public void writeBytes(byte[] bytes)
    {
        ChannelData channels = new ChannelData(this.getColorSpace());
        channels.load(bytes);
        this.setPixelData(channels.toPixels(this));
    }
}
