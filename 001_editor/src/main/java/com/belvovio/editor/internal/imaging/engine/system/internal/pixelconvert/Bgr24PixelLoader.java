/*
 * Loads 3-byte blue-green-red source rows into a 3-bytes-per-pixel image buffer by copying bytes,
 * not by converting pixel by pixel. createCallback throws InvalidOperationException, so
 * transferRows and readPixel are the usable paths. readPixel converts a single pixel and forces it
 * opaque.
 */
package com.belvovio.editor.internal.imaging.engine.system.internal.pixelconvert;

import com.belvovio.editor.internal.imaging.pixelconvert.AbstractPixelLoader;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.imaging.raster.LockData;
import com.belvovio.editor.internal.imaging3.RawBitmap;
import com.belvovio.editor.internal.pixel.ByteCursor;
import com.belvovio.editor.internal.pixel.CursorIterator;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

/**
 * Bgr24 to ARGB32 pixel loader.
 */
// A8R8G8B8,R8G8B8
public class Bgr24PixelLoader extends AbstractPixelLoader
{
    public Bgr24PixelLoader(RasterBitmap bitmap, LockData lockData, RawBitmap raw)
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

        byte[] imageData = ((DataBufferByte)getDataBuffer()).getData();

        BufferedImage img = getImage();

        // The whole buffer is copied at once only when the locked area is the full image and
        // source rows have no padding, since then both layouts match byte for byte. This copies
        // imageData.length bytes, so src must hold at least that many.
        if (x == 0 && y == 0 && width == img.getWidth() && height == img.getHeight() && rowPadding == 0)
        {
            // Fast copy: Copy direct
            System.arraycopy(src, 0, imageData, 0, imageData.length);
        }
        else
        {
            final int dstRowSize = img.getWidth() * 3; // Unpadded destination row size
            final int srcRowSize = width * 3;
            // This is the byte offset of pixel (x, y) in the image. For an image 100 wide, x=2,
            // y=3 gives 6 + 900 = 906.
            int dstStart = x * 3 + y * dstRowSize;

            int srcOffset = 0;

            for (int rowIndex = 0; rowIndex < height; rowIndex++)
            {
                System.arraycopy(src, srcOffset, imageData, dstStart, srcRowSize);

                dstStart += dstRowSize;
                // The source skips rowPadding after each row, while the destination advances by a
                // full image row, because the locked area may be narrower than the image.
                srcOffset += rowPadding + srcRowSize;
            }

        }
    }

    @Override
    protected CursorIterator.CursorCallback createCallback()
    {
        throw new InvalidOperationException("This method must not be called!");
    }

    @Override
    protected int readPixel(ByteCursor byteCursor)
    {
        int b = byteCursor.readByte() & 0xFF;
        int g = byteCursor.readByte() & 0xFF;
        int r = byteCursor.readByte() & 0xFF;

        // The format has no alpha, so 0xFF is forced. Bytes 0x10, 0x20, 0x30 give 0xFF302010.
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }

}
