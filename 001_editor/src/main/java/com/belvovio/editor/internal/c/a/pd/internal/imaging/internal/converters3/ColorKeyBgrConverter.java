/*
 * Converts 24-bit source pixels into a 4-byte-per-pixel byte target and applies an optional RGB
 * color key. The constructor reads the key from the source's transparency info in two forms: a
 * packed int for convertRow and three bytes for writeRow. render feeds each decoded row to
 * writeRow. writeRow places the alpha byte first and then the three color bytes in reverse order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.converters3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reader.ImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reader.PixelReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reader.ScanLine;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class ColorKeyBgrConverter extends RowConverter
{
    private boolean hasColorKey;
    private int colorKey = 0;
    /**
     * The same key split into signed bytes, so that writeRow can compare raw bytes directly. A
     * component of 200 becomes -56, and a raw byte of 200 also reads as -56.
     */
    private byte[] colorKeyBytes;

    public ColorKeyBgrConverter(ImageSource source, BufferedImage target)
    {
        super(source, target);
        hasColorKey = source.colorModel().transparency() != null;
        if (hasColorKey)
        {
            int[] components = source.colorModel().transparency().colorKeyRgb();
            // The packed form is 0xRRGGBB, so {255, 0, 128} becomes 0xFF0080.
            colorKey = components[0] << 16 | components[1] << 8 | components[2];
            colorKeyBytes = new byte[3];
            colorKeyBytes[0] = (byte)components[0];
            colorKeyBytes[1] = (byte)components[1];
            colorKeyBytes[2] = (byte)components[2];
        }
    }

    /**
     * @deprecated This method not used, use writeRow() directly instead
     */
    @Override
    @Deprecated
    protected void convertRow(ScanLine scanLine, int[] row)
    {
        for (int i = 0; i < row.length; i++)
        {
            row[i] = PixelReader.readRgb24(scanLine, i);
            if (!hasColorKey || row[i] != colorKey)
            {
                row[i] |= 0xFF000000;
            }
        }
    }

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
        // Each target pixel takes four bytes while each source pixel takes three. Row 2 of a
        // 10-pixel-wide image therefore starts at target byte 80.
        int rowShift = dstRow * (source.header.width * 4);
        byte[]	raw = scanLine.rawBytes();
        int width = source.header.width;
        for (int x = 0; x < width; x++)
        {
            byte r = raw[x * 3];
            byte g = raw[x * 3 + 1];
            byte b = raw[x * 3 + 2];
            // A pixel whose three bytes all match the key skips the alpha write, so its alpha byte
            // keeps whatever the buffer already held; any other pixel gets alpha 0xFF.
            if (!hasColorKey ||
        			r != colorKeyBytes[0] || g != colorKeyBytes[1] || b != colorKeyBytes[2])
        	{
                dstBytes[rowShift + x * 4 ] = (byte)0xFF;
        	}
            // Source offsets 0, 1 and 2 land at target offsets 3, 2 and 1, which reverses the
            // color bytes after the alpha byte.
            dstBytes[rowShift + x * 4 + 1] = b;
            dstBytes[rowShift + x * 4 + 2] = g;
            dstBytes[rowShift + x * 4 + 3] = r;
        }
    }
}
