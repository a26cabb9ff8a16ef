/*
 * Produces 4-byte-per-pixel output from a locked area. fillBuffer copies the image's bytes
 * straight into the caller's buffer. writePixel instead converts one ARGB int through a
 * CMYK-to-RGB ColorSpace: it drops alpha, scales red, green and blue to 0..1, calls fromRGB, and
 * writes the four results scaled back to bytes. createCallback throws InvalidOperationException.
 */
package com.belvovio.editor.internal.imaging.engine.system.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.e.internal.colorspace.CmykToRgbColorSpace;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.imaging.pixelconvert.ImageBufferConverter;
import com.belvovio.editor.internal.imaging.raster.LockData;
import com.belvovio.editor.internal.pixel.ByteCursor;
import com.belvovio.editor.internal.pixel.CursorIterator;

import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

/**
 * ARGB32 to ColorSpace pixel writer
 */
public class ColorSpaceWriter extends ImageBufferConverter
{
    /**
     * Each writer holds the instance returned by CmykToRgbColorSpace.getInstance, and every
     * writePixel call uses it.
     */
    private ColorSpace colorSpace = CmykToRgbColorSpace.getInstance();

    public ColorSpaceWriter(RasterBitmap bitmap, LockData lockData)
    {
        super(bitmap, lockData);
    }

    @Override
    protected void fillBuffer(byte[] buffer)
    {
        byte[] src = ((DataBufferByte)getDataBuffer()).getData();

        BufferedImage img = getImage();

        // The single copy needs the full image locked and unpadded rows. Then src and the buffer
        // share one layout of 4 bytes per pixel, and the buffer must hold src.length bytes.
        if (x == 0 && y == 0 && width == img.getWidth() && height == img.getHeight() && rowPadding == 0)
        {
            // Fast copy: Copy direct
            System.arraycopy(src, 0, buffer, 0, src.length);
        }
        else
        {
            final int srcRowSize = img.getWidth() * 4; // Unpadded destination row size
            final int dstRowSize = width * 4;
            // This is the byte offset of (x, y) at 4 bytes per pixel. With image width 10, x=3,
            // y=2 gives 12 + 80 = 92.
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
    protected int mapPixel(int pixel)
    {
        return pixel;
    }

    @Override
    protected void writePixel(int pixel, ByteCursor byteCursor)
    {
        int r = (pixel >> 16) & 0xff;
        int g = (pixel >> 8) & 0xff;
        int b = pixel & 0xff;

        // fromRGB takes components in 0..1, so mid gray 128 becomes about 0.502.
        float[] srgbFloats = new float[] {r / 255f, g / 255f, b / 255f};
        float[] cymk = colorSpace.fromRGB(srgbFloats);

        // Each component times 255 is truncated toward zero before the byte cast, so 0.999 gives
        // 254. The returned array must hold at least four components.
        byteCursor.writeByte((byte)(int)(cymk[0] * 255.0F));
        byteCursor.writeByte((byte)(int)(cymk[1] * 255.0F));
        byteCursor.writeByte((byte)(int)(cymk[2] * 255.0F));
        byteCursor.writeByte((byte)(int)(cymk[3] * 255.0F));
    }
}
