/*
 * Expands 2-bit packed samples to one byte each and passes the result to the next loader. With raw
 * set, values stay 0 to 3; otherwise they are scaled by 0x55 to 0, 85, 170 or 255. Rows start on
 * byte boundaries, so leftover pairs at the end of a row are dropped.
 */
package com.belvovio.editor.internal.shaded.graphics.imaging.internal.bitdepth;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

import java.util.Arrays;

public class Unpack2BitLoader implements IPartialRawDataLoader
{
    private final IPartialRawDataLoader next;

    private final boolean raw;

    public Unpack2BitLoader(boolean raw, IPartialRawDataLoader next)
    {
        this.raw = raw;
        this.next = next;
    }

    @Override
    public void process(Rectangle bounds, byte[] data, Point pos, Point size)
    {
        this.process(bounds, data, pos, size, null);
    }

    @Override
    public void process(Rectangle area, byte[] data, Point offset, Point pageSize, LoadOptions loadOptions)
    {
        byte[] result;
        int dataOffset = 0, resultOffset = 0, bitShift, current = 0;

        // Four outputs per input byte at most, trimmed below.
        result = new byte[data.length * 4];

        int width = area.getWidth();
        boolean raw = this.raw;

        int rowEndOffset = width;
        // Each source row starts on a byte boundary.
        for (int i = 0, stopRow = area.getHeight(); i < stopRow; i++, rowEndOffset += width)
        {
            // Resetting bitShift per row skips padding; with width 5 a row takes 2 bytes and the
            // last three pairs of the second byte are unused.
            for (bitShift = 0; resultOffset < rowEndOffset; resultOffset++)
            {
                // Starting at 7 and stepping by 2 ends at -1, so the test is <= 0 rather than ==
                // 0.
                if (bitShift <= 0)
                {
                    current = data[dataOffset++] & 0xFF;
                    bitShift = 7;
                }

                // Shifts of 6, 4, 2 and 0 take the pairs high to low; byte 0xD2 gives 3, 1, 0, 2,
                // scaled to 255, 85, 0, 170.
                int value2 = (current >> (bitShift - 1)) & 3;
                bitShift -= 2;

                if (raw)
                    result[resultOffset] = (byte) value2;
                else
                    result[resultOffset] = (byte) (value2 * 0x55);
            }
        }
        // Trims to width * height when the packed input held padding.
        if (resultOffset < result.length)
            result = Arrays.copyOf(result, resultOffset);

        this.next.process(area, result, offset, pageSize, loadOptions);
    }
}
