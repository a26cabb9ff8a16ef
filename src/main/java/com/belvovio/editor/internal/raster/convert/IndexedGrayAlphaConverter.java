/*
 * Maps each row value through a gray table read from the source's color table and writes four-byte
 * gray pixels, alpha first, into the target's byte buffer. convert reads value rows and feeds them
 * to writeRows. decodeRow produces the same result as ARGB ints for the base class's setRGB path.
 * The constructor fixes the optional color-key index and whether the depth is 16 bits, and both
 * methods use these to decide how a keyed pixel is written.
 */
package com.belvovio.editor.internal.raster.convert;

import com.belvovio.editor.internal.c.a.e.internal.colormodel.ColorTableReader;
import com.belvovio.editor.internal.core.imaging.engine.internal.raster.RasterRow;
import com.belvovio.editor.internal.core.imaging.engine.internal.raster.RasterSource;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

/**
 * Indexed gray with color key; with 16-bit depth the keyed pixel keeps its gray value but gets zero alpha.
 */
public class IndexedGrayAlphaConverter extends RowConverter
{
    private byte[] grayTable;
    private boolean hasColorKey = false;
    private int colorKeyIndex = 0;
    private boolean is16Bit = false;
    private int bitDepth;

    public IndexedGrayAlphaConverter(RasterSource source, BufferedImage target)
    {
        super(source, target);
        // Table entries are signed bytes, so readers mask them with 0xff. A row value outside the
        // table raises ArrayIndexOutOfBoundsException.
        grayTable = ColorTableReader.read(source.info.colorTable);
        hasColorKey = source.getFormat().getColorKey() != null;
        if (hasColorKey)
        {
            colorKeyIndex = source.getFormat().getColorKey().getIndex();
        }
        bitDepth = source.getFormat().getDepth().getBits();
        is16Bit = bitDepth == 16;
    }

    @Deprecated
    @Override
    protected void decodeRow(RasterRow row, int[] pixels)
    {
        for (int i = 0; i < pixels.length; i++)
        {
            int index = row.values[i];
            // The mask turns a stored byte of -1 into gray 255.
            int gray = grayTable[index] & 0xff;
            if (hasColorKey && index == colorKeyIndex)
            {
                // At 16-bit depth a keyed pixel keeps its gray with zero alpha, so gray 0x40 gives
                // 0x00404040. At any other depth it becomes 0, which is transparent black.
                if (is16Bit)
                {
                    pixels[i] = (gray << 16) | (gray << 8) | gray;
                }
                else
                {
                    pixels[i] = 0;
                }
            }
            else
            {
                pixels[i] = 0xff000000 | (gray << 16) | (gray << 8) | gray;
            }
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
            int offset = i;
            // Four target bytes per pixel, alpha first. Pixel 2 of row 1 in a 10-wide image starts
            // at 40 + 8 = 48.
            int pixelOffset = indexOffset + i * 4;
            int rowIndex = row.values[offset];
            int gray = grayTable[rowIndex] & 0xff;
            if (hasColorKey && rowIndex == colorKeyIndex)
            {
                if (is16Bit)
                {
                    data[pixelOffset] = 0;
                    data[pixelOffset + 1] = (byte) gray;
                    data[pixelOffset + 2] = (byte) gray;
                    data[pixelOffset + 3] = (byte) gray;
                }
                else
                {
                    data[pixelOffset] = 0;
                    data[pixelOffset + 1] = 0;
                    data[pixelOffset + 2] = 0;
                    data[pixelOffset + 3] = 0;
                }
            }
            else
            {
                // An unkeyed pixel, or every pixel when no key is set, is fully opaque.
                data[pixelOffset] = (byte)255;
                data[pixelOffset + 1] = (byte) gray;
                data[pixelOffset + 2] = (byte) gray;
                data[pixelOffset + 3] = (byte) gray;
            }
        }
    }
}
