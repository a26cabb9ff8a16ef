/*
 * Converts 4-byte RGBA source pixels into the target's four-byte layout by reversing the byte
 * order of each pixel. render passes each decoded row to writeRow, which writes directly into the
 * target's DataBufferByte instead of calling setRGB per pixel. convertRow produces packed ARGB
 * ints for the base class path.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.converters3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reader.ImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reader.PixelReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reader.ScanLine;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

/**
 * RGBA -> ARGB converter.
 * Simply reverses bytes order in 32-bit word.
 */
public class Rgba32Converter extends RowConverter
{
    public Rgba32Converter(ImageSource source, BufferedImage target)
    {
        super(source, target);
    }

	@Override
    @Deprecated
    protected void convertRow(ScanLine scanLine, int[] row)
    {
        for (int i = 0; i < row.length; i++)
        {
            row[i] = PixelReader.readArgb(scanLine, i);
        }
    }

    /**
     * Direct write to datbuffer instead of buffer.setRGB()
     */
    @Override
    public void render()
    {
        int height = source.header.height;
        for (int i = 0; i < height; i++)
        {
            writeRow(source.decodedRow(i), target);
        }
    }

    @Override
    protected void writeRow(ScanLine scanLine, BufferedImage buffer)
    {
        byte[] dstBytes = ((DataBufferByte) buffer.getRaster().getDataBuffer()).getData();
        int dstRow = scanLine.index();
        // Four bytes per pixel in both source and target with no padding, so row r starts at r *
        // width * 4.
        int rowShift = dstRow * (source.header.width * 4);
        byte[]	raw = scanLine.rawBytes();
        int width = source.header.width;
        for (int x = 0; x < width; x++)
        {
            // Source offsets 0, 1, 2 and 3 map to target offsets 3, 2, 1 and 0. Source bytes 10,
            // 20, 30, 40 are therefore written as 40, 30, 20, 10.
            byte r = raw[x * 4];
            byte g = raw[x * 4 + 1];
            byte b = raw[x * 4 + 2];
            byte a = raw[x * 4 + 3];
            dstBytes[rowShift + x * 4 ] = a;
            dstBytes[rowShift + x * 4 + 1] = b;
            dstBytes[rowShift + x * 4 + 2] = g;
            dstBytes[rowShift + x * 4 + 3] = r;
        }
    }
}
