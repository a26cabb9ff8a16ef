/*
 * Copies a region of three-byte pixels from the image's byte data into a row buffer. It copies in
 * one call when the region is the whole image with no padding, and row by row otherwise, adding
 * paddedStride bytes after each destination row. writePixel emits a packed RGB int as three bytes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.PixelStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.RegionPixelIterator;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class Rgb24PixelWriter extends MultiChannelRowWriter {
    private static final int CHANNELS = 3;

    public Rgb24PixelWriter(Bitmap2 image, LockedRegion area) {
        super(image, area);
    }

    @Override
    protected void fillRow(final byte[] buffer) {
        byte[] buff = ((DataBufferByte) getDataBuffer5()).getData();

        BufferedImage image = getImage();

        if (left == 0 && top == 0 && width == image.getWidth() && height == image.getHeight() && paddedStride == 0) {
            System.arraycopy(buff, 0, buffer, 0, buff.length);
        } else {
            int stride = image.getWidth() * CHANNELS;
            int scan = width * CHANNELS;

            // Example: left 4 and top 1 on a 50-pixel-wide image give stride 150 and a start
            // offset of 12 + 150 = 162.
            int pos1 = left * CHANNELS + top * stride;
            int pos2 = 0;

            for (int dy = 0; dy < height; dy++) {
                System.arraycopy(buff, pos1, buffer, pos2, scan);

                pos1 += stride;
                pos2 += paddedStride + scan;
            }
        }
    }

    @Override
    protected RegionPixelIterator.PixelVisitor createVisitor() {
        throw new InvalidOperationException("This method must not be called!");
    }

    @Override
    protected void writePixel(int pixel, PixelStream stream) {
        byte r = (byte) ((pixel >> 16) & 0xFF);
        byte g = (byte) ((pixel >> 8) & 0xFF);
        byte b = (byte) (pixel & 0xFF);

        // Bytes go out in blue, green, red order, so 0x00112233 writes 0x33, 0x22, 0x11.
        stream.writeByte(b);
        stream.writeByte(g);
        stream.writeByte(r);
    }

    @Override
    protected int mapValue(int pixel) {
        return pixel;
    }
}
