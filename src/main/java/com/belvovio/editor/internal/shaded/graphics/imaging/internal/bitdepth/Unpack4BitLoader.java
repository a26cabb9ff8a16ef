/*
 * Expands 4-bit packed samples to one byte each and passes the result to the next loader. With raw
 * set, values stay 0 to 15; otherwise they are scaled by 0x11 onto 0 to 255. Rows start on byte
 * boundaries, so an odd width leaves the last low nibble of each row unused.
 */
package com.belvovio.editor.internal.shaded.graphics.imaging.internal.bitdepth;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

import java.util.Arrays;

public class Unpack4BitLoader implements IPartialRawDataLoader
{
    private final IPartialRawDataLoader next;

    private final boolean raw;

    public Unpack4BitLoader(boolean raw, IPartialRawDataLoader next)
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

        int width = area.getWidth();
        boolean raw = this.raw;
        // Two outputs per input byte at most, trimmed below.
        result = new byte[data.length * 2];

        int rowEndOffset = width;

        // Each source row starts on a byte boundary.
        for (int i = 0, stopRow = area.getHeight(); i < stopRow; i++, rowEndOffset += width)
            for (bitShift = 0; resultOffset < rowEndOffset; resultOffset++)
            {
                // bitShift goes 5, 1, then -3, so the test is <= 0.
                if (bitShift <= 0)
                {
                    current = data[dataOffset++] & 0xFF;
                    bitShift = 5;
                }

                // A shift of 4 takes the high nibble and then 0 the low one; byte 0xA7 gives 10
                // and 7, scaled to 170 and 119.
                int value = (current >> (bitShift - 1)) & 0xF;

                bitShift -= 4;

                if (raw)
                    result[resultOffset] = (byte) value;
                else
                    result[resultOffset] = (byte) (value * 0x11);
            }

        // Trims to width * height when the packed input held padding.
        if (resultOffset < result.length)
            result = Arrays.copyOf(result, resultOffset);

        this.next.process(area, result, offset, pageSize, loadOptions);
    }
}
