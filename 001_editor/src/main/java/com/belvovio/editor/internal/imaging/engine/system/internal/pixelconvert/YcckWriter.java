/*
 * Writes a locked area of a four-bytes-per-pixel YCCK image into a caller's buffer. fillBuffer
 * copies the image bytes directly, and writePixel converts one ARGB pixel through the image's own
 * YCCK colour space. fillFromImage, mapPixel and createCallback all throw
 * InvalidOperationException, so raw copying and writePixel are the only working routes.
 */
package com.belvovio.editor.internal.imaging.engine.system.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.e.internal.colorspace.YcckColorSpace;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.imaging.pixelconvert.ImageBufferConverter;
import com.belvovio.editor.internal.imaging.raster.LockData;
import com.belvovio.editor.internal.pixel.ByteCursor;
import com.belvovio.editor.internal.pixel.CursorIterator;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class YcckWriter extends ImageBufferConverter
{
    private YcckColorSpace colorSpace;

    public YcckWriter(RasterBitmap bitmap, LockData lockData)
    {
        super(bitmap, lockData);
        // The colour space is read from the bitmap's color model and cast, so an image whose space
        // is not a YcckColorSpace makes the constructor throw ClassCastException.
        colorSpace = (YcckColorSpace)bitmap.getBufferedImage().getColorModel().getColorSpace();
    }

    @Override
    protected void fillBuffer(byte[] buffer)
    {
        byte[] src = ((DataBufferByte)getDataBuffer()).getData();

        BufferedImage img = getImage();

        // The fast path needs the full image locked with unpadded rows, so that one copy of
        // src.length bytes fills the buffer.
        if (x == 0 && y == 0 && width == img.getWidth() && height == img.getHeight() && rowPadding == 0)
        {
            // Fast copy: Copy direct
            System.arraycopy(src, 0, buffer, 0, src.length);
        }
        else
        {
            final int srcRowSize = img.getWidth() * 4; // Unpadded destination row size
            final int dstRowSize = width * 4;
            // This is the offset of (x, y) at 4 bytes per pixel. With image width 20, x=1, y=5
            // gives 4 + 400 = 404.
            int srcStart = x * 4 + y * srcRowSize;
            int dstOffset = 0;

            for (int rowIndex = 0; rowIndex < height; rowIndex++)
            {
                System.arraycopy(src, srcStart, buffer, dstOffset, dstRowSize);

                srcStart += srcRowSize;
                // The buffer skips rowPadding after each locked row, while the image advances by a
                // full image row.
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
    protected void fillFromImage(byte[] buffer)
    {
        throw new InvalidOperationException("Ycck locker can process only YCCK image");
    }

    @Override
    protected int mapPixel(int pixel)
    {
        throw new InvalidOperationException("Ycck locker can process only YCCK image");
    }

    @Override
    protected void writePixel(int pixel, ByteCursor byteCursor)
    {

        int r = (pixel >> 16) & 0xff;
        int g = (pixel >> 8) & 0xff;
        int b = pixel & 0xff;

        // Alpha is dropped, and fromRGB expects each component in 0..1, so 255 becomes 1.0.
        float[] srgbFloats = new float[] {r / 255f, g / 255f, b / 255f};

        float[] ycck = colorSpace.fromRGB(srgbFloats);

        // Each float is cast straight to byte with truncation, so 0.5 gives 127. The returned
        // array must hold at least four components.
        byteCursor.writeByte((byte)(ycck[0] * 255f));
        byteCursor.writeByte((byte)(ycck[1] * 255f));
        byteCursor.writeByte((byte)(ycck[2] * 255f));
        byteCursor.writeByte((byte)(ycck[3] * 255f));
    }

}
