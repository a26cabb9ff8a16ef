/*
 * Renders a 24-bit-per-pixel source into a byte-backed target, one scan line at a time. render
 * walks rows 0 to height-1, fetches each decoded row from the source and hands it to writeRow,
 * which writes straight into the target's byte array instead of going through setRGB. The
 * color-key fields set in the constructor are read only by convertRow.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.converters3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reader.ImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reader.PixelReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reader.ScanLine;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class Bgr24Converter extends RowConverter
{
    private boolean hasColorKey;
    private int colorKey = 0;

    public Bgr24Converter(ImageSource source, BufferedImage target)
    {
        super(source, target);
        // Color keying is on whenever the source color model reports any transparency.
        hasColorKey = source.colorModel().transparency() != null;
        if (hasColorKey)
        {
            int[] components = source.colorModel().transparency().colorKeyRgb();
            // Packs the key as 0xRRGGBB, so components {255, 0, 128} give 0xFF0080.
            colorKey = components[0] << 16 | components[1] << 8 | components[2];
        }
    }

	@Override
    @Deprecated
    protected void convertRow(ScanLine scanLine, int[] row)
    {
        for (int i = 0; i < row.length; i++)
        {
        	row[i] = PixelReader.readRgb24(scanLine, i);
            // A read value equal to the key keeps a zero alpha byte and so comes out fully
            // transparent; every other pixel gets alpha 0xFF.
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
        // The cast requires a target backed by a DataBufferByte, otherwise a ClassCastException is
        // thrown.
        byte[] dstBytes = ((DataBufferByte) buffer.getRaster().getDataBuffer()).getData();
        int dstRow = scanLine.index();
        // Three bytes per target pixel with no row padding: width 10, row 2 starts at byte 60.
        int rowShift = dstRow * (source.header.width * 3);
        byte[]	raw = scanLine.rawBytes();
        int width = source.header.width;
        for (int x = 0; x < width; x++)
        {
            byte r = raw[x * 3];
            byte g = raw[x * 3 + 1];
            byte b = raw[x * 3 + 2];
            // Bytes are reversed within each 3-byte pixel: source offset 0 goes to target offset
            // 2, offset 2 goes to offset 0, and the middle byte stays in place.
            dstBytes[rowShift  + x * 3] = b;
            dstBytes[rowShift  + x * 3 + 1] = g;
            dstBytes[rowShift  + x * 3 + 2] = r;
        }
    }
}
