/*
 * Copies YCCK data with four bytes per pixel from the decoder buffer into the image's byte array.
 * It uses a single arraycopy when the region is the whole image with no rowPadding, and copies row
 * by row otherwise. The color space is taken from the target image, and readPixel uses it to turn
 * four bytes into an opaque ARGB int. createCallback and convertImage throw
 * InvalidOperationException, so transferRows is the working path.
 */
package com.belvovio.editor.internal.imaging.pixelconvert;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.e.internal.colorspace.YcckColorSpace;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.imaging3.RawBitmap;
import com.belvovio.editor.internal.pixel.ByteCursor;
import com.belvovio.editor.internal.pixel.CursorIterator.CursorCallback;
import com.belvovio.editor.internal.imaging.raster.LockData;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class YcckLoader extends AbstractPixelLoader {

    private YcckColorSpace colorSpace;

    public YcckLoader(RasterBitmap bitmap, LockData data, RawBitmap decoder) {
        super(bitmap, data, decoder);

        BufferedImage image = bitmap.getBufferedImage();
        // The cast throws ClassCastException unless the bitmap's image uses a YcckColorSpace, so
        // this loader can only be built for such images.
        colorSpace = (YcckColorSpace) image.getColorModel().getColorSpace();



    }


    @Override
    protected void transferRows() {
        byte[] buffer = getRawBytes();
        byte[] imageData = ((DataBufferByte) getDataBuffer()).getData();
        BufferedImage image = getImage();
        if (x == 0 && y == 0 && width == image.getWidth() && height == image.getHeight() && rowPadding == 0) {
            System.arraycopy(buffer, 0, imageData, 0, imageData.length);
        } else {
            final int imageStride = image.getWidth() * 4;
            final int inputStride = width * 4;
            // Example: x = 2 and y = 3 on a 10-pixel-wide image give a destination offset of 8 +
            // 120 = 128.
            int dstOffset = x * 4 + y * imageStride;
            int srcOffset = 0;
            for (int i = 0; i < height; i++) {
                System.arraycopy(buffer, srcOffset, imageData, dstOffset, inputStride);

                dstOffset += imageStride;
                // The source skips rowPadding after each packed row of width * 4 bytes.
                srcOffset += inputStride + rowPadding;
            }
        }
    }

    @Override
    protected CursorCallback createCallback() {
        throw new InvalidOperationException("This method must not be called!");
    }

    @Override
    protected void convertImage() {
        throw new InvalidOperationException("Ycck unlocker can process only YCCK image");
    }


    @Override
    protected int readPixel(ByteCursor cursor) {
        // Each of the four bytes is scaled to the range 0 to 1 before the color space converts
        // them.
        float cFloat = (cursor.readByte() & 0xFF) / 255f;
        float mFloat = (cursor.readByte() & 0xFF) / 255f;
        float yFloat = (cursor.readByte() & 0xFF) / 255f;
        float kFloat = (cursor.readByte() & 0xFF) / 255f;


        float[] rgb = colorSpace.toRGB(new float[]{cFloat, mFloat, yFloat, kFloat});
        // Each component is scaled by 255 and truncated rather than rounded, and alpha is forced
        // to 0xFF.
        return 0xFF000000 | (int) (rgb[0] * 255f) << 16 |  (int) (rgb[1] * 255f) << 8 | (int) (rgb[2] * 255f);

    }

}
