/*
 * Writes three-byte-per-pixel rows into the target image. convert sends each byte row to
 * writeRows, which swaps the first and third byte of every pixel as it writes into the target's
 * byte buffer. decodeRow instead builds ARGB ints for the base class's setRGB path. The
 * constructor packs the optional color key into one int for decodeRow to compare against.
 */
package com.belvovio.editor.internal.raster.convert;

import com.belvovio.editor.internal.core.imaging.engine.internal.raster.RasterRow;
import com.belvovio.editor.internal.core.imaging.engine.internal.raster.RasterSource;
import com.belvovio.editor.internal.core.imaging.engine.internal.raster.RowCodec;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

/**
 * BGR, 8 bits per sample
 */
public class Bgr24Converter extends RowConverter
{
    private boolean hasColorKey;
    private int colorKeyRgb = 0;
    public Bgr24Converter(RasterSource source, BufferedImage target)
    {
        super(source, target);
        hasColorKey = source.getFormat().getColorKey() != null;
        if (hasColorKey)
        {
            int[] rgb = source.getFormat().getColorKey().getRgb();
            // The key is packed as 0xRRGGBB, so a key of {255, 128, 0} becomes 0xFF8000.
            colorKeyRgb = rgb[0] << 16 | rgb[1] << 8 | rgb[2];
        }
    }

    @Deprecated
    @Override
    protected void decodeRow(RasterRow row, int[] pixels)
    {
        for (int i = 0; i < pixels.length; i++)
        {
            pixels[i] = RowCodec.bgr24At(row, i);
            // When a key is set, a pixel equal to the packed key gets no alpha bits. Every other
            // pixel, or every pixel when there is no key, gets alpha 0xFF.
            if (!hasColorKey || (pixels[i] != colorKeyRgb))
                pixels[i] |= 0xff000000;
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
        byte[] data = ((DataBufferByte) target.getRaster().getDataBuffer()).getData();
        int index = row.getIndex();
        int width = source.info.width;
        // Each target row is width * 3 bytes long, the same three-byte step the source offset
        // uses.
        int indexOffset = index * (width * 3);
        byte[] bytes = row.getBytes();
        for (int i = 0; i < width; i++)
        {
            int offset = i * 3;
            int pixelOffset = indexOffset + offset;
            byte r = bytes[offset];
            byte g = bytes[offset + 1];
            byte b = bytes[offset + 2];
            data[pixelOffset] = b;
            data[pixelOffset + 1] = g;
            data[pixelOffset + 2] = r;
        }
    }
}
