/*
 * Widens three-byte RGB rows into four-byte pixels, alpha first, in the target's byte buffer, and
 * sets alpha to 255 for pixels that don't match the optional color key. convert fetches byte rows
 * in order and hands each one to writeRows. decodeRow builds ARGB ints only for the base class's
 * setRGB path. The constructor keeps the key both as a packed int for decodeRow and as three bytes
 * for writeRows.
 */
package com.belvovio.editor.internal.raster.convert;

import com.belvovio.editor.internal.core.imaging.engine.internal.raster.RasterRow;
import com.belvovio.editor.internal.core.imaging.engine.internal.raster.RasterSource;
import com.belvovio.editor.internal.core.imaging.engine.internal.raster.RowCodec;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

/**
 * RGB, 8 bits per sample, RGB color key.
 */
public class Rgb24ToArgbConverter extends RowConverter
{
    private boolean hasColorKey;
    private int colorKeyRgb = 0;
    private byte[] colorKeyBytes;

    public Rgb24ToArgbConverter(RasterSource source, BufferedImage target)
    {
        super(source, target);
        hasColorKey = source.getFormat().getColorKey() != null;
        if (hasColorKey)
        {
            int[] rgb = source.getFormat().getColorKey().getRgb();
            colorKeyRgb = ((rgb[0] << 16) | (rgb[1] << 8) | rgb[2]);
            // Holding the key as bytes lets writeRows compare the raw signed samples directly. A
            // component of 200 becomes -56 on both sides of the comparison.
            colorKeyBytes = new byte[3];
            colorKeyBytes[0] = (byte) rgb[0];
            colorKeyBytes[1] = (byte) rgb[1];
            colorKeyBytes[2] = (byte) rgb[2];
        }
    }

    @Deprecated
    @Override
    protected void decodeRow(RasterRow row, int[] pixels)
    {
        for (int i = 0; i < pixels.length; i++)
        {
            pixels[i] = RowCodec.bgr24At(row, i);
            if (!hasColorKey || pixels[i] != colorKeyRgb)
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
        // Source pixels take 3 bytes and target pixels take 4. Pixel 5 of row 2 at width 10 reads
        // from byte 15 and writes from byte 80 + 20 = 100.
        int indexOffset = index * (width * 4);
        byte[] bytes = row.getBytes();
        for (int i = 0; i < width; i++)
        {
            int offset = i * 3;
            int pixelOffset = indexOffset + i * 4;
            byte r = bytes[offset];
            byte g = bytes[offset + 1];
            byte b = bytes[offset + 2];
            // keyed pixels keep the target's existing alpha byte
            if (!hasColorKey || r != colorKeyBytes[0] || g != colorKeyBytes[1] || b != colorKeyBytes[2])
                data[pixelOffset] = (byte)255;
            data[pixelOffset + 1] = b;
            data[pixelOffset + 2] = g;
            data[pixelOffset + 3] = r;
        }
    }
}
