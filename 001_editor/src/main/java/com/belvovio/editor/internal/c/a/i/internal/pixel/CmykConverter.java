/*
 * Copies a region of 4-byte pixels out of the bitmap buffer and converts RGB values to CMYK bytes.
 * copyPixels makes a single whole-array copy only when the region covers the whole image and
 * rowStride is 0. Otherwise it copies bitsPerPixel pixels per row for channels rows, leaving
 * rowStride bytes after each destination row. writePixel converts through the CMYK color space,
 * mapPixel passes values through unchanged, and createPacker always throws.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixel;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.i.internal.bitmaplock.DecoderOptions;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.CmykColorSpace;
import com.belvovio.editor.internal.packing.PackedStream;
import com.belvovio.editor.internal.packing.PixelRegion;

import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

/**
 * Converts images to CMYK format.
 */
public class CmykConverter extends PixelLocker {

    /**
     * Input image format bytes per pixel value
     */
    private static final int BYTES_PER_PIXEL = 4;

    // CMYK colorspace
    private ColorSpace colorSpace = CmykColorSpace.getInstance();

    public CmykConverter(Bitmap2 bitmap, DecoderOptions options) {
        super(bitmap, options);
    }

    @Override
    protected void copyPixels(byte[] pixelBuffer) {
        final byte[] data = ((DataBufferByte) getDataBuffer4()).getData();
        final BufferedImage image = getBitmap();
        if (originX == 0 && originY == 0 && bitsPerPixel == image.getWidth() && channels == image.getHeight() && rowStride == 0) {
            System.arraycopy(data, 0, pixelBuffer, 0, data.length);
        } else {
            int imageStride = image.getWidth() * BYTES_PER_PIXEL;
            int rowBytes = bitsPerPixel * BYTES_PER_PIXEL;

            // Start offset in bytes: originX 3 and originY 2 in a 100-pixel-wide image give 12 +
            // 2*400 = 812.
            int srcOffset = originX * BYTES_PER_PIXEL + originY * imageStride;
            int dstOffset = 0;

            for (int row = 0; row < channels; ++row) {
                System.arraycopy(data, srcOffset, pixelBuffer, dstOffset, rowBytes);
                srcOffset += imageStride;
                dstOffset += rowStride + rowBytes;
            }
        }
    }

    @Override
    protected PixelRegion.PixelCallback createPacker() {
        // There is no need to process CMYK image this way
        throw new InvalidOperationException("This method must not be called!");
    }

    @Override
    protected void writePixel(int rgb, PackedStream stream) {
        // Channels are scaled from 0..255 to 0..1 because fromRGB takes normalized floats.
        final float[] cmyk = colorSpace.fromRGB(new float[] { ((rgb >> 16) & 0xff) / 255f, ((rgb >> 8) & 0xff) / 255f, (rgb & 0xff) / 255f });

        // Each component is scaled from 0..1 back to a byte and truncated: 0.5 gives 127, and 1.0
        // gives 255, stored as the signed byte -1.
        stream.write((byte)(255 * cmyk[0]));
        stream.write((byte)(255 * cmyk[1]));
        stream.write((byte)(255 * cmyk[2]));
        stream.write((byte)(255 * cmyk[3]));
    }

    @Override
    protected int mapPixel(int pixelData) {
        // Do not modify pixel data
        return pixelData;
    }
}
