/*
 * Expands 4-bit samples, high nibble first, into one byte per sample and passes them to the next
 * RegionProcessor. Each row starts on a fresh input byte, so an odd width leaves the last low
 * nibble unused. With invert set the nibble is written unchanged; otherwise it is multiplied by
 * 0x11.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.unpack;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;

import java.util.Arrays;

public class FourBitUnpacker implements RegionProcessor
{
    private final boolean invert;
    private final RegionProcessor next;

    public FourBitUnpacker(boolean invert, RegionProcessor processor)
    {
        this.invert = invert;
        this.next = processor;
    }

    @Override
    public void process(Rectangle2 scanlineRect, byte[] rawData, Point2 alphaPalettePtr, Point2 indexedPalette)
    {
        this.process(scanlineRect, rawData, alphaPalettePtr, indexedPalette, null);
    }

    @Override
    public void process(Rectangle2 scanlineRect, byte[] bandData, Point2 alphaPalettePtr, Point2 indexedPalette, ImageLoadOptions settings)
    {
        final int width = scanlineRect.getWidth();
        final int multiplier = this.invert ? 1 : 0x11;

        // Two output bytes per input byte is the largest possible result; it is trimmed to width *
        // height bytes below when fewer samples are produced.
        byte[] buffer = new byte[2 * bandData.length];
        int inputOffset = 0;
        int outputOffset = 0;

        for (int j = 0, idxEnd = scanlineRect.getHeight(); j < idxEnd; j++)
        {
            int shift = 0;
            int curByte = 0;

            for (int i = 0; i < width; i++)
            {
                if (shift <= 0)
                {
                    curByte = 0xFF & bandData[inputOffset++];
                    // Shift 5 reads the high nibble (shift - 1 = 4); after subtracting 4 the next
                    // read uses shift 0 for the low nibble, and the resulting -3 fetches the next
                    // byte. For 0xA7 without invert the outputs are 0xAA and 0x77.
                    shift = 8 - 4 + 1;
                }

                int bits = 0xF & curByte >> (shift - 1);
                shift -= 4;

                if (this.invert)
                {
                    buffer[outputOffset++] = (byte) bits;
                }
                else
                {
                    buffer[outputOffset++] = (byte) (bits * multiplier);
                }
            }
        }

        int length = outputOffset;

        if (length < buffer.length)
        {
            buffer = Arrays.copyOf(buffer, length);
        }
        this.next.process(scanlineRect, buffer, alphaPalettePtr, indexedPalette, settings);
    }
}
