/*
 * Expands gray-plus-alpha samples into four-byte pixels. render passes every raw row to writeRow.
 * writeRow takes two samples per pixel and writes the alpha followed by the gray value three times
 * directly into the target's byte array. convertRow builds the same pixels as packed ARGB ints.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.converters3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reader.ImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reader.ScanLine;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class GrayAlphaConverter extends RowConverter
{
    public GrayAlphaConverter(ImageSource source, BufferedImage target)
    {
        super(source, target);
    }

	@Override
    @Deprecated
    protected void convertRow(ScanLine scanLine, int[] row)
    {
        for (int i = 0; i < row.length; i++)
        {
            // convertRow steps through the samples by the header's channel count, while writeRow
            // always steps by 2.
            int channelIndex = i * source.header.channels;
            int value = scanLine.samples[channelIndex];
            // A gray value of 100 (0x64) with an alpha of 128 (0x80) packs to 0x80646464.
            row[i] = scanLine.samples[channelIndex + 1] << 24 | value << 16 | value << 8 | value;
        }
    }

	@Override
    public void render()
    {
        int height = source.header.height;
        for (int i = 0; i < height; i++)
        {
            // This converter reads undecoded raw rows, unlike the converters that call decodedRow.
            writeRow(source.rawRow(i), target);
        }
    }

	@Override
    protected void writeRow(ScanLine scanLine, BufferedImage buffer)
    {
        byte[] dstBytes = ((DataBufferByte) buffer.getRaster().getDataBuffer()).getData();
        int dstRow = scanLine.index();
        int width = source.header.width;
        // The target takes four bytes per pixel with no padding, so row r starts at r * width * 4.
        int rowShift = dstRow * (width * 4);
        for (int x = 0; x < width; x++)
        {
            int value = scanLine.samples[x * 2];
            int alpha = scanLine.samples[x * 2 + 1];
            // The (byte) casts keep only the low 8 bits of each sample.
            dstBytes[rowShift + x * 4 ] = (byte)alpha;
            dstBytes[rowShift + x * 4 + 1] = (byte)value;
            dstBytes[rowShift + x * 4 + 2] = (byte)value;
            dstBytes[rowShift + x * 4 + 3] = (byte)value;
        }
    }
}
