/*
 * Copies 8-bit-per-sample source rows into the target image's byte buffer at four bytes per pixel,
 * reordering each pixel's samples so alpha comes first and red last. convert walks the rows top to
 * bottom and hands each byte row to writeRows, which bypasses the base class's decodeRow and
 * setRGB path. decodeRow serves only that base path.
 */
package com.belvovio.editor.internal.raster.convert;

import com.belvovio.editor.internal.core.imaging.engine.internal.raster.RasterRow;
import com.belvovio.editor.internal.core.imaging.engine.internal.raster.RasterSource;
import com.belvovio.editor.internal.core.imaging.engine.internal.raster.RowCodec;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

/**
 * ARGB, 8 bits per sample
 */
public class Argb32Converter extends RowConverter
{
    public Argb32Converter(RasterSource source, BufferedImage target)
    {
        super(source, target);
    }

    @Deprecated
    @Override
    protected void decodeRow(RasterRow row, int[] pixels)
    {
        for (int i = 0; i < pixels.length; i++)
        {
            pixels[i] = RowCodec.argb32At(row, i);
        }
    }

    @Override
    public void convert()
    {
        int height = source.info.height;
        for (int i = 0; i < height; i++)
        {
            writeRows(source.getByteRow(i), target);
        }
    }

    @Override
    protected void writeRows(RasterRow row, BufferedImage target)
    {
        // The target raster must be backed by a DataBufferByte, or this cast throws
        // ClassCastException.
        byte[] data = ((DataBufferByte) target.getRaster().getDataBuffer()).getData();
        int index = row.getIndex();
        int width = source.info.width;
        // Row y starts at y * width * 4 in the target, so for width 100, row 3 starts at byte
        // 1200.
        int indexOffset = index * (width * 4);
        byte[] bytes = row.getBytes();
        for (int i = 0; i < width; i++)
        {
            int offset = i * 4;
            int pixelOffset = indexOffset + offset;
            byte r = bytes[offset];
            byte g = bytes[offset + 1];
            byte b = bytes[offset + 2];
            byte a = bytes[offset + 3];
            // Source order r, g, b, a is stored here as a, b, g, r.
            data[pixelOffset] = a;
            data[pixelOffset + 1] = b;
            data[pixelOffset + 2] = g;
            data[pixelOffset + 3] = r;
        }
    }
}
