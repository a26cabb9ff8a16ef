/*
 * Expands 2-bit samples, four per byte from the high bits down, into one byte per sample for the
 * next RegionProcessor. Each row starts on a fresh input byte, so unused bits at a row's end are
 * skipped. With invert set the value 0 to 3 is written unchanged; otherwise it is multiplied by
 * 0x55.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.unpack;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;

import java.util.Arrays;

public class TwoBitUnpacker implements RegionProcessor
{
    private final boolean invert;
    private final RegionProcessor next;

    public TwoBitUnpacker(boolean invert, RegionProcessor runner)
    {
        this.invert = invert;
        this.next = runner;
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
        final int multiplier = this.invert ? 1 : 0x55;

        // Four output bytes per input byte bounds the result; it is trimmed to width * height
        // bytes when rows end mid-byte.
        byte[] buffer = new byte[4 * bandData.length];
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
                    // Starting at 7, the reads use shifts of 6, 4, 2 and 0, and the shift reaching
                    // -1 fetches the next byte; 0xE4 without invert yields 0xFF, 0xAA, 0x55 and
                    // 0x00.
                    shift = 8 - 2 + 1;
                }

                int bits = 3 & curByte >> (shift - 1);
                shift -= 2;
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
