/*
 * Copies each source byte row unchanged into the target's byte buffer, so the target must use the
 * source's sample layout and row length. convert turns caching off on the source, then fetches
 * byte rows in order and hands each one to writeRows. decodeRow does nothing.
 */
package com.belvovio.editor.internal.raster.convert;

import com.belvovio.editor.internal.core.imaging.engine.internal.raster.RasterRow;
import com.belvovio.editor.internal.core.imaging.engine.internal.raster.RasterSource;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

/**
 * Copy pixels data as is to target BufferedImage.
 */
public class RawCopyConverter extends RowConverter
{
    private boolean hasColorKey;
    private int[] alphaTable;

    public RawCopyConverter(RasterSource source, BufferedImage target)
    {
        super(source, target);
        hasColorKey = source.getFormat().getColorKey() != null;
        if (hasColorKey)
        {
            alphaTable = source.getFormat().getColorKey().getAlphaTable();
        }
    }

    @Deprecated
    @Override
    protected void decodeRow(RasterRow row, int[] pixels)
    {

    }

    @Override
    public void convert()
    {
        int height = source.info.height;
        source.setCached(false);
        for (int y = 0; y < height; y++)
        {
            writeRows(source.getByteRow(y), target);
        }
    }

    @Override
    protected void writeRows(RasterRow row, BufferedImage target)
    {
        byte[] data = ((DataBufferByte) target.getRaster().getDataBuffer()).getData();
        int index = row.getIndex();
        int rowBytes = source.info.rowBytes;
        // Row y lands at byte y * rowBytes, and exactly rowBytes bytes are copied. With rowBytes
        // 300, row 2 starts at byte 600.
        System.arraycopy(row.getBytes(), 0, data, index * rowBytes, rowBytes);
    }
}
