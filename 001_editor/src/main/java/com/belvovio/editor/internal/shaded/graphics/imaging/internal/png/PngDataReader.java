/*
 * Reads inflated image data from a stream and turns filtered rows into unfiltered bytes through a
 * RowDecoder that keeps the prior row between calls. The constructor wraps the stream in a
 * DeflateStream and, when settings are given, builds the decoder from the row size, bit depth and
 * channel count; with null settings, initDecoder must run before any read. For a region below the
 * top, readFilteredRows first reads and decodes the rows above it so the decoder holds the right
 * prior row. Later reads place that prior row in front of the new bytes. dispose releases both the
 * given stream and the inflating wrapper.
 */
package com.belvovio.editor.internal.shaded.graphics.imaging.internal.png;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.compat.net.runtime.internal.zip.DeflateStream;
import com.belvovio.editor.internal.shaded.graphics.imaging.internal.decoding.RowDecoder;
import com.belvovio.editor.internal.c.a.i.internal.pngsettings.PngImageSettings;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class PngDataReader implements IDisposable
{
    private final Stream stream;
    private final DeflateStream input;
    private RowDecoder decoder;

    public final long position()
    {
        // Reports the inflating wrapper's position, not that of the stream passed in.
        return this.input.getPosition();
    }

    public PngDataReader(Stream input, PngImageSettings settings)
    {
        stream = input;
        this.input = new DeflateStream(input, 1, true);
        // The height is read as an unsigned 32-bit value and the bit depth as an unsigned byte
        // before they reach the decoder.
        if (settings != null)
            initDecoder(settings.computeRowSize((int) (settings.getHeight() & 0xFFFFFFFFL)),
                settings.getBitDepth() & 0xFF, settings.getChannelCount());
    }

    public byte[] readFilteredRows(int lineSize, Rectangle region, int prefix, int rawSize)
    {
        byte[] filteredData;

        if (!this.rowsDone)
        {
            if (region.getTop() > 0)
            {
                // Two lines: the first holds the prior row and the second receives each newly read
                // row.
                byte[] tmp = new byte[lineSize * 2];

                for (int row = 0, stop = region.getTop(); row < stop; row++)
                {
                    this.readInto(tmp, lineSize, lineSize);

                    // Decode the current row, then move it to the first line as the prior row.
                    this.decoder.decodeRow(tmp, row);
                    System.arraycopy(tmp, lineSize, tmp, 0, lineSize);
                }

                // One extra line is kept in front for the prior row; with lineSize 5 and height 3
                // the buffer is 20 bytes, of which the last 15 are read from the stream.
                int filteredSize = lineSize * (region.getHeight() + 1);
                filteredData = new byte[filteredSize];

                // The first line holds the last skipped row; its first byte is set to 0xFF.
                System.arraycopy(tmp, 0, filteredData, 0, lineSize);
                filteredData[0] = (byte) 0xFF;
                this.readInto(filteredData, lineSize, filteredData.length - lineSize);

                // Decode from the second line, leaving out the prior row.
                return this.decoder.decodeRows(filteredData, 1, 0);
            }

            // The flag is set only on the path where the region starts at the top.
            this.rowsDone = true;
        }

        // A kept prior row is placed before the new data, after a leading 0xFF byte.
        if (prefix == lineSize && region.getTop() == 0)
        {
            // A single full line at the top is read on its own, with no prior row in front, even
            // if the decoder holds one.
            filteredData = this.readRaw(prefix);
        }
        else
        {
            byte[] sample = this.decoder.getPriorRow();

            if (sample == null)
            {
                // The decoder holds no prior row yet, so only the new bytes are read.
                filteredData = this.readRaw(rawSize);
            }
            else
            {
                // Layout is one flag byte, then the prior row, then rawSize new bytes; a 5-byte
                // prior row and rawSize 10 give 16 bytes, with new data from index 6.
                filteredData = new byte[rawSize + sample.length + 1];
                filteredData[0] = (byte) 0xFF;
                System.arraycopy(sample, 0, filteredData, 1, sample.length);
                this.input.read(filteredData, sample.length + 1, rawSize);
            }
        }

        if (filteredData == null)
            return null;

        // Skip the leading rows so that only the region's rows are decoded.
        int startRow = filteredData.length / lineSize - region.getHeight();
        // Integer division absorbs the flag byte; with 16 bytes, lineSize 5 and height 2, startRow
        // is 16 / 5 - 2 = 1, and with no prior row and 10 bytes it is 10 / 5 - 2 = 0.
        return this.decoder.decodeRows(filteredData, startRow, 0);
    }

    public byte[] readScanline(int lineSize)
    {
        byte[] filteredData;

        int rawSize = lineSize;

        byte[] sample = this.decoder.getPriorRow();

        if (sample == null)
            filteredData = this.readRaw(rawSize);
        else
        {
            filteredData = new byte[lineSize + sample.length + 1];
            filteredData[0] = (byte) 0xFF;
            System.arraycopy(sample, 0, filteredData, 1, sample.length);
            this.readInto(filteredData, sample.length + 1, lineSize);
        }
        // Decoding starts one step in when a flag byte and prior row were placed in front of the
        // new line.
        int filterTypeOffset = (sample == null) ? 0 : 1;

        // decode and serve line
        return this.decoder.decodeRows(filteredData, filterTypeOffset, 0);
    }

    public byte[] readRaw(int count)
    {
        byte[] buffer = new byte[count];
        this.input.read(buffer, 0, count);
        return buffer;
    }

    public void readInto(byte[] data, int offset, int count)
    {
        this.input.read(data, offset, count);
    }

    /**
     * Replaces the decoder, so any prior row it held is lost.
     */
    public void initDecoder(int step, int dataBits, int components)
    {
        this.decoder = new RowDecoder(step, dataBits, components);
    }

    private boolean rowsDone;

    @Override
    public void dispose()
    {
        // The stream passed to the constructor is disposed first, then the inflating wrapper.
        this.stream.dispose();
        this.input.dispose();
    }
}
