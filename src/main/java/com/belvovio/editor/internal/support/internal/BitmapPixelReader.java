/*
 * Reads pixels from a BufferedImage by copying the whole raster into one byte array when
 * constructed and packing a pixel's four bytes into an int on each request.
 */
package com.belvovio.editor.internal.support.internal;

import java.awt.image.BufferedImage;

final class BitmapPixelReader implements PixelSource
{
    private final byte[] pixels;
    private final int width;

    BitmapPixelReader(BufferedImage bitmap)
    {
        width = bitmap.getWidth();
        // The cast needs a raster whose data elements are bytes.
        pixels = (byte[]) bitmap.getRaster().getDataElements(0, 0, bitmap.getWidth(), bitmap.getHeight(),
                null);
    }

    // Four bytes per pixel; the fourth byte becomes the alpha channel.
    @Override
    public final int getPixel(int x, int y)
    {
        // Example: x=2, y=1 in an image 10 wide gives (1*10+2)*4 = 48. Bytes 48, 49 and 50 go to
        // bits 16, 8 and 0, and byte 51 goes to bits 24.
        int index = (y * width + x) << 2;
        return (pixels[index + 3] & 0xFF) << 24 | (pixels[index] & 0xFF) << 16
                | (pixels[index + 1] & 0xFF) << 8 | (pixels[index + 2] & 0xFF);
    }
}
