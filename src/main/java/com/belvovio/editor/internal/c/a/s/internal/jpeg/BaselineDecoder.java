/*
 * Decodes a whole JPEG-LS image stream, rescales it and holds the per-component 8-bit sample
 * planes. decode rewinds the stream and runs a JpegLsDecoder limited to the requested bounds.
 * ComponentTiler then expands the decoded tiles into one byte array per component. When the frame
 * stores fewer than 8 bits per sample, rescale stretches every sample to the 0..255 range.
 * getSamples returns null until decode has run.
 */
package com.belvovio.editor.internal.c.a.s.internal.jpeg;

import com.belvovio.editor.internal.c.a.s.internal.codec.BufferedStreamReader;
import com.belvovio.editor.internal.c.a.s.internal.codec.ComponentTiler;
import com.belvovio.editor.internal.c.a.s.internal.codec.JpegLsDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.pixels3.StreamContainer2;

public final class BaselineDecoder extends DecoderBase
{
    /**
     * One byte array per component, filled by decode and rescaled in place by rescale.
     */
    private byte[][] samples;

    /**
     * Perform entropy decoding on the image stream
     */
    public final void decode(BufferedStreamReader reader, Rectangle2 rect)
    {
        StreamContainer2 stream = reader.stream;
        // Decoding always starts at byte 0 of the stream, whatever position the reader was left
        // at.
        stream.setPosition(0L);
        JpegLsDecoder bl = new JpegLsDecoder();
        bl.copyBoundsTo(rect.copy());

        samples = ComponentTiler.expandTiles(bl.decodeImage(stream), bl.getFrame(), bl.getBounds().copy());

        // The bit depth is read from the frame after decoding, so rescale sees the precision that
        // was actually decoded.
        rescale(bl.getFrame().getBitsPerSample());
    }

    public final byte[][] getSamples()
    {
        return samples;
    }

    private void rescale(int bitsPerSample)
    {
        // Data with 8 or more bits per sample is left untouched; only lower precisions are
        // stretched.
        if (bitsPerSample < 8)
        {
            // For 4-bit data maxValue is 15, so a sample of 15 becomes 15*255/15 = 255 and a
            // sample of 7 becomes 7*255/15 = 119.
            int maxValue = (1 << bitsPerSample) - 1;
            int maxTarget = 255;
            for (int i = 0; i < samples.length; i++)
            {
                byte[] buffer = samples[i];
                for (int s = 0; s < buffer.length; s++)
                {
                    // Masking with 0xff reads the stored byte as unsigned (0..255) instead of a
                    // negative Java byte.
                    int v = buffer[s] & 0xff;
                    // scale from arbitrary precision sample to 8-bit
                    buffer[s] = (byte) (v * maxTarget / maxValue);
                }
            }
        }
    }
}
