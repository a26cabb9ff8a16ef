/*
 * Copies each source row byte for byte into the target's byte array, without converting pixels.
 * render turns the source's decoding off and then passes each row to writeRow, which places it at
 * row * stride.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.converters3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reader.ImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reader.ScanLine;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

/**
 * Copies the raw bytes of each row directly to the destination byte buffer.
 */
public class RawCopyConverter extends RowConverter
{
    private boolean hasAlpha;
    private int[] alphaTable;

    public RawCopyConverter(ImageSource source, BufferedImage target)
    {
        super(source, target);
        hasAlpha = source.colorModel().transparency() != null;
        if (hasAlpha)
        {
            alphaTable = source.colorModel().transparency().alphaTable();
        }
    }

	@Override
    @Deprecated
    protected void convertRow(ScanLine scanLine, int[] row)
    {
        //not used
    }

	@Override
    public void render()
    {
        int height = source.header.height;
        // Decoding is switched off before the first row is fetched, so every row in the loop is
        // read with it off.
        source.setDecodeEnabled(false);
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
        int stride = source.header.stride;
        // Exactly stride bytes are copied per row, so the target's rows must use the same stride
        // as the source. With a stride of 40, row 3 fills bytes 120 to 159.
        System.arraycopy(scanLine.rawBytes(), 0, dstBytes, dstRow * stride, stride);
    }
}
