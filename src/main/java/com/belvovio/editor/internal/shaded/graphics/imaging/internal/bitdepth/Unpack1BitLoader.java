/*
 * Expands 1-bit packed samples to one byte each and passes the result to the next loader. With raw
 * set, values stay 0 or 1; otherwise they are stretched to 0 or 255. Rows are padded to whole
 * bytes, so unused bits at the end of a row's last byte are skipped.
 */
package com.belvovio.editor.internal.shaded.graphics.imaging.internal.bitdepth;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

import java.util.Arrays;

public class Unpack1BitLoader implements IPartialRawDataLoader
{
    private final IPartialRawDataLoader next;

    private final boolean raw;

    public Unpack1BitLoader(boolean raw, IPartialRawDataLoader next)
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
        // Eight outputs per input byte is the most possible; the buffer is trimmed below.
        result = new byte[data.length * 8];

        int width = area.getWidth();
        boolean raw = this.raw;
        // Output index where the current row ends, moved on by the width after each row.
        int rowEndOffset = width;

        // Each source row starts on a byte boundary.
        for (int i = 0, stopRow = area.getHeight(); i < stopRow; i++, rowEndOffset += width)
            for (bitShift = 0; resultOffset < rowEndOffset; resultOffset++)
            {
                if (bitShift == 0)
                {
                    current = data[dataOffset++] & 0xFF;
                    bitShift = 8;
                }

                // The most significant bit comes first: bitShift 8 reads bit 7, then bit 6, down
                // to bit 0.
                int value = (current >> (bitShift - 1)) & 1;
                bitShift--;

                if (raw)
                    result[resultOffset] = (byte) value;
                else
                    result[resultOffset] = (byte) (value * 255);
            }

        // Trims to width * height; 4 input bytes for a 10x2 area give 32 slots, cut to 20.
        if (resultOffset < result.length)
            result = Arrays.copyOf(result, resultOffset);

        this.next.process(area, result, offset, pageSize, loadOptions);
    }
}
