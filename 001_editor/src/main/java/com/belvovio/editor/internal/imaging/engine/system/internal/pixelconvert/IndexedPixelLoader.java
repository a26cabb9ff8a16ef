/*
 * Loads 8-bit palette indices into a one-byte-per-pixel image buffer by copying rows. It also maps
 * a single index to an ARGB colour through ColorPalette2.webPalette. There is no whole-image fast
 * path: each row is copied separately.
 */
package com.belvovio.editor.internal.imaging.engine.system.internal.pixelconvert;

import com.belvovio.editor.internal.imaging.pixelconvert.ConvertingRasterBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.imaging.raster.LockData;
import com.belvovio.editor.internal.imaging3.ColorPalette2;
import com.belvovio.editor.internal.imaging3.RawBitmap;

import java.awt.image.DataBufferByte;

/**
 * Indexed to ARGB32 pixel loader.
 */
// A8R8G8B8,I8
public class IndexedPixelLoader extends ConvertingRasterBase
{

    public IndexedPixelLoader(RasterBitmap bitmap, LockData lockData, RawBitmap raw)
    {
        super(bitmap, lockData, raw);
    }

    /**
     * Copies the source rows into the image data.
     */
    @Override
    protected void transferRows()
    {
        final byte[] src = getRawBytes();

        final byte[] imageData = ((DataBufferByte)getDataBuffer()).getData();

        final int dstRowSize = getImage().getWidth(); // Unpadded destination row size
        final int srcRowSize = width;
        // With one byte per pixel, the offset is x + y * image width. Width 64, x=5, y=2 gives
        // 133.
        int dstStart = x + y * dstRowSize;

        int srcOffset = 0;

        for (int rowIndex = 0; rowIndex < height; rowIndex++)
        {
            System.arraycopy(src, srcOffset, imageData, dstStart, srcRowSize);

            dstStart += dstRowSize;
            // The source skips rowPadding after each row of width bytes, while the destination
            // advances by a full image row.
            srcOffset += rowPadding + srcRowSize;
        }
    }

    @Override
    protected int mapPixel(int pixel)
    {
        // Masking with 0xFF keeps sign-extended byte values in 0..255, so index -1 reads entry
        // 255.
        return ColorPalette2.webPalette[pixel & 0xFF];
    }
}
