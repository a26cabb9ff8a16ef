package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.frames;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.PixelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

/**
 * Writes one CMYK (or multichannel) plane from ARGB pixels, as psd/PsdDataWriter converts layer
 * pixels: cmy = 1 - rgb, k = min(cmy), {c, m, y} = (cmy - k) / (1 - k), each stored inverted
 * (255 - ink). Multichannel writes the three ink planes and 0 for the fourth. Channels past the
 * fourth are left untouched. 16-bit samples are the 8-bit value times 0x0101, as the RGB writers.
 */
public final class CmykChannelWriter implements PixelWriter
{
    private final int bytesPerSample;
    private final boolean writesBlack;

    public CmykChannelWriter(int bytesPerSample, boolean writesBlack)
    {
        this.bytesPerSample = bytesPerSample;
        this.writesBlack = writesBlack;
    }

    @Override
    public void write(int channelNumber, int[] data, int dataOffset, int pixelCount, byte[] buffer, int offset, int start)
    {
        if (channelNumber < 0 || channelNumber > 3)
        {
            return;
        }

        for (int i = 0; i < pixelCount; i++)
        {
            int argb = data[dataOffset++];
            double stored;
            if (channelNumber == 3 && !this.writesBlack)
            {
                stored = 0.0;
            }
            else
            {
                double r = ((argb >> 16) & 0xFF) / 255.0;
                double g = ((argb >> 8) & 0xFF) / 255.0;
                double b = (argb & 0xFF) / 255.0;
                double k = 1.0 - ExtendedMath.max(r, ExtendedMath.max(g, b));
                double ink;
                if (channelNumber == 3)
                {
                    ink = k;
                }
                else if (k >= 1.0)
                {
                    // pure black: all ink is K, so c = m = y = 0 (the formula would divide 0 by 0)
                    ink = 0.0;
                }
                else
                {
                    double v = channelNumber == 0 ? r : (channelNumber == 1 ? g : b);
                    ink = (1.0 - v - k) / (1.0 - k);
                }
                stored = 255.0 - ink * 255.0;
            }

            if (this.bytesPerSample == 2)
            {
                ByteConverter2.writeInt16((short) (stored * 0x0101 + 0.5), buffer, offset);
                offset += 2;
            }
            else
            {
                buffer[offset++] = (byte) (int) (stored + 0.5);
            }
        }
    }
}
