/*
 * Expands rows that hold a gray value and then an alpha value per pixel into four-byte pixels,
 * alpha first, with the gray repeated in all three color bytes. convert reads value rows with
 * getRow and passes each one to writeRows. decodeRow builds the same colors as ARGB ints for the
 * base class's setRGB path.
 */
package com.belvovio.editor.internal.raster.convert;

import com.belvovio.editor.internal.core.imaging.engine.internal.raster.RasterRow;
import com.belvovio.editor.internal.core.imaging.engine.internal.raster.RasterSource;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

/**
 * Gray sample followed by alpha sample.
 */
public class GrayAlpha16Converter extends RowConverter
{
    public GrayAlpha16Converter(RasterSource source, BufferedImage target)
    {
        super(source, target);
    }

    @Deprecated
    @Override
    protected void decodeRow(RasterRow row, int[] pixels)
    {
        for (int i = 0; i < pixels.length; i++)
        {
            // decodeRow steps by info.pixelStep, while writeRows assumes exactly two values per
            // pixel.
            int offset = i * source.info.pixelStep;
            int gray = row.values[offset];
            // Gray 200 with alpha 128 gives 0x80C8C8C8.
            pixels[i] = (row.values[offset + 1] << 24) | (gray << 16) | (gray << 8) | gray;
        }
    }

    @Override
    public void convert()
    {
        int height = source.info.height;
        for (int y = 0; y < height; y++)
        {
            writeRows(source.getRow(y), target);
        }
    }

    @Override
    protected void writeRows(RasterRow row, BufferedImage target)
    {
        byte[] data = ((DataBufferByte) target.getRaster().getDataBuffer()).getData();
        int index = row.getIndex();
        int width = source.info.width;
        int indexOffset = index * (width * 4);
        for (int i = 0; i < width; i++)
        {
            int offset = i * 2;
            int pixelOffset = indexOffset + i * 4;
            int gray = row.values[offset];
            // The byte cast keeps only the low 8 bits of each value.
            data[pixelOffset] = (byte) row.values[offset + 1];
            data[pixelOffset + 1] = (byte) gray;
            data[pixelOffset + 2] = (byte) gray;
            data[pixelOffset + 3] = (byte) gray;
        }
    }
}
