/*
 * Copies a locked area of a 3-bytes-per-pixel image into a caller's buffer as blue-green-red rows,
 * in fillBuffer. mapPixel passes values through unchanged, and writePixel emits one pixel as blue,
 * green, red, dropping alpha. createCallback throws InvalidOperationException.
 */
package com.belvovio.editor.internal.imaging.engine.system.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.imaging.pixelconvert.ImageBufferConverter;
import com.belvovio.editor.internal.imaging.raster.LockData;
import com.belvovio.editor.internal.pixel.ByteCursor;
import com.belvovio.editor.internal.pixel.CursorIterator;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

/**
 * ARGB32 to Bgr24 pixel writer
 */
// R8G8B8
public class Bgr24Writer extends ImageBufferConverter
{
    public Bgr24Writer(RasterBitmap bitmap, LockData lockData)
    {
        super(bitmap, lockData);
    }

    @Override
    protected void fillBuffer(byte[] buffer)
    {
        byte[] src = ((DataBufferByte)getDataBuffer()).getData();

        BufferedImage img = getImage();

        // With the full image locked and no row padding, the image and buffer layouts match, so
        // one copy of src.length bytes is enough. The buffer must be at least that long.
        if (x == 0 && y == 0 && width == img.getWidth() && height == img.getHeight() && rowPadding == 0)
        {
            // Fast copy: Copy direct
            System.arraycopy(src, 0, buffer, 0, src.length);
        }
        else
        {
            final int srcRowSize = img.getWidth() * 3; // Unpadded destination row size
            final int dstRowSize = width * 3;
            // This is the byte offset of pixel (x, y) in the image. With image width 50, x=4, y=1
            // gives 12 + 150 = 162.
            int srcStart = x * 3 + y * srcRowSize;
            int dstOffset = 0;

            for (int rowIndex = 0; rowIndex < height; rowIndex++)
            {
                System.arraycopy(src, srcStart, buffer, dstOffset, dstRowSize);

                srcStart += srcRowSize;
                // After each copied row the buffer skips rowPadding bytes, and this method leaves
                // those padding bytes unwritten.
                dstOffset += rowPadding + dstRowSize;
            }
        }
    }

    @Override
    protected CursorIterator.CursorCallback createCallback()
    {
        throw new InvalidOperationException("This method must not be called!");
    }

    @Override
    protected int mapPixel(int pixel)
    {
        return pixel;
    }

    @Override
    protected void writePixel(int pixel, ByteCursor byteCursor)
    {
        // Only the low three bytes are written. For 0x80112233 the output is 0x33, 0x22, 0x11.
        byte g = (byte)((pixel >> 8) & 0xFF);
        byte r = (byte)((pixel >> 16) & 0xFF);
        byte b = (byte)(pixel & 0xFF);

        byteCursor.writeByte(b);
        byteCursor.writeByte(g);
        byteCursor.writeByte(r);
    }
}
