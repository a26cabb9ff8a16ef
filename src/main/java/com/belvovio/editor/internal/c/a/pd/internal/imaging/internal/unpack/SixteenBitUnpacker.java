/*
 * Reduces big-endian 16-bit samples to 8 bits, one output byte per byte pair, and passes the
 * result on with the rectangle unchanged. Unlike the smaller-depth unpackers it takes no invert
 * flag and never reads the rectangle's width or height.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.unpack;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;

public class SixteenBitUnpacker implements RegionProcessor
{
    private final RegionProcessor next;

    public SixteenBitUnpacker(RegionProcessor next)
    {
        this.next = next;
    }

    @Override
    public void process(Rectangle2 scanlineRect, byte[] rawData, Point2 alphaPalettePtr, Point2 indexedPalette)
    {
        this.process(scanlineRect, rawData, alphaPalettePtr, indexedPalette, null);
    }

    @Override
    public void process(Rectangle2 scanlineRect, byte[] bandData, Point2 alphaPalettePtr, Point2 indexedPalette, ImageLoadOptions settings)
    {
        byte[] buffer = new byte[(bandData.length + 1) / 2];
        int pos = 0;

        for (int i = 0; i < bandData.length; i += 2)
        {
            // The first byte of each pair is the high byte. For 0x8000, 32768 * 0.003891 + 0.5 is
            // about 128.0003, floored to 128; for 0xFFFF it is about 255.497, floored to 255.
            int bits = (0xFF & bandData[i]) << 8;
            bits += 0xFF & bandData[i + 1];

            // Scale the 16-bit sample down to 8 bits with rounding
            buffer[pos++] = TypeHelper.toByte((ExtendedMath.floor((bits * 0.003891) + 0.5)));
        }

        this.next.process(scanlineRect, buffer, alphaPalettePtr, indexedPalette, settings);
    }
}
