/*
 * Moves 24-bit pixel data from a source byte array into the byte-backed raster of the target
 * image, three bytes per pixel, and decodes single three-byte pixels to opaque ARGB. transfer
 * copies the whole buffer in one call when the region covers the full image and there is no row
 * padding. Otherwise it copies the region row by row.
 */
package com.belvovio.editor.internal.decode;

import com.belvovio.editor.internal.thirdparty.graphics.core.internal.locking.LockInfo;
import com.belvovio.editor.internal.c.a.e.internal.imaging.PixelBuffer;
import com.belvovio.editor.internal.c.a.e.internal.rendering.RasterBitmap;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.raster2.ByteCursor;
import com.belvovio.editor.internal.raster2.RegionIterator;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class Bgr24RowConverter extends ProcessingConverter {

    public Bgr24RowConverter(RasterBitmap image, LockInfo lockInfo, PixelBuffer buffer)
    {
        super(image, lockInfo, buffer);
    }

    @Override
    protected void transfer()
    {
        byte[] source = sourceBytes();
        byte[] data = ((DataBufferByte)getDataBuffer()).getData();

        BufferedImage image = getImage();

        if (left == 0 && top == 0 && width == image.getWidth() && height == image.getHeight() && dataSize == 0)
        {
            System.arraycopy(source, 0, data, 0, data.length);
        }
        else
        {
            int imageStride = image.getWidth() * 3;
            int regionRowBytes = width * 3;

            // Start of the region in the image raster; with image width 10, left 2 and top 1 this
            // is 6 + 30 = 36.
            int offset = left * 3 + top * imageStride;
            int srcOffset = 0;
            for (int row = 0; row < height; row++)
            {
                System.arraycopy(source, srcOffset, data, offset, regionRowBytes);
                offset += imageStride;
                // Source rows are packed back to back with dataSize extra bytes after each, so the
                // source stride is dataSize plus the region row length.
                srcOffset += dataSize + regionRowBytes;
            }
        }
    }

    @Override
    protected RegionIterator.PixelAction createCallback()
    {
        throw new InvalidOperationException("This method must not be called!");
    }

    // Bytes come in blue, green, red order; the result is opaque.
    @Override
    protected int readPixel(ByteCursor cursor)
    {
        int first = cursor.readByte() & 0xFF;
        int second = cursor.readByte() & 0xFF;

        return 0xFF << 24 | (cursor.readByte() & 0xFF) << 16 | second << 8 | first;
    }
}
