/*
 * Expands 1-bit samples, most significant bit first, into one byte per sample for the next
 * RegionProcessor. Each row starts on a fresh input byte, so padding bits after a row's last
 * sample are skipped. With invert set each bit is written as 0 or 1; otherwise it is multiplied by
 * 0xFF.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.unpack;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;

import java.util.Arrays;

public class OneBitUnpacker implements RegionProcessor
{
    private final boolean invert;
    private final RegionProcessor next;

    public OneBitUnpacker(boolean invert, RegionProcessor processor)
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
        final int multiplier = this.invert ? 1 : 0xFF;

        // Eight output bytes per input byte bounds the result; it is cut to width * height bytes
        // when rows carry padding bits.
        byte[] buffer = new byte[8 * bandData.length];
        int inputOffset = 0;
        int outputOffset = 0;

        for (int j = 0, idxEnd = scanlineRect.getHeight(); j < idxEnd; j++)
        {
            int shift = 0;
            int curByte = 0;

            for (int i = 0; i < width; i++)
            {
                if (shift == 0)
                {
                    curByte = 0xFF & bandData[inputOffset++];
                    shift = 8;
                }

                // The shift counts down from 8, so the first sample takes bit 7; for 0xA0 without
                // invert the first four outputs are 0xFF, 0x00, 0xFF and 0x00.
                int bits = 1 & curByte >> (shift - 1);
                --shift;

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
