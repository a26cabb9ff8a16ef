/*
 * Copies four-byte pixels into the image's byte buffer while rotating each pixel's bytes so the
 * fourth input byte comes first. A full-image region is handled in one pass over all pixels. A
 * partial region is handled row by row, with source rows separated by stride padding. The parent's
 * readPixel still serves the conversion path.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelcodec;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.BitmapBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.raster2.BlockWalker;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

import java.awt.image.DataBufferByte;

public class Cmyk32ReorderUnpacker extends Cmyk32Unpacker {
    public Cmyk32ReorderUnpacker(BitmapImage image, ImageSource bitmap, BitmapBuffer decode) {
        super(image, bitmap, decode);
    }

    @Override
    protected void decodeRows() {
        byte[] input = getInputBytes();
        byte[] output = ((DataBufferByte) getDataBuffer()).getData();

        if (regionLeft != 0 || regionTop != 0 || regionWidth != getImage().getWidth() ||
                regionHeight != getImage().getHeight()) {

            int imageStride = getImage().getWidth() * 4;
            int rowLength = regionWidth * 4;

            // Offset of the region's first destination byte. For example, width 50 and a region at
            // (5, 3) give 20 + 3 * 200 = 620.
            int dst = regionLeft * 4 + regionTop * imageStride;
            int src = 0;

            for (int y = 0; y < regionHeight; y++, src += (rowLength + stride), dst += imageStride) {
                copyReordered(input, output, src, dst, regionWidth);
            }
        } else {
            // The full-image case counts pixels, not bytes: regionWidth * regionHeight pixels of
            // four bytes each, read contiguously from offset 0.
            copyReordered(input, output, 0, 0, regionWidth * regionHeight);
        }
    }

    /**
     * length is a pixel count. Input bytes (b0, b1, b2, b3) land as (b3, b0, b1, b2); for example,
     * input 10 20 30 40 becomes 40 10 20 30.
     */
    private void copyReordered(byte[] input, byte[] output, int src, int dst, int length) {
        for (int i = 0; i < length; i++) {
            output[dst] = input[src + 3];
            output[dst + 1] = input[src];
            output[dst + 2] = input[src + 1];
            output[dst + 3] = input[src + 2];

            src += 4;
            dst += 4;
        }
    }

    @Override
    protected BlockWalker.BlockCallback createBlockCallback() {
        // Unreachable here because decodeRows does its own copying instead of using the block
        // walker.
        throw new InvalidOperationException2("This method must not be called!");
    }
}
