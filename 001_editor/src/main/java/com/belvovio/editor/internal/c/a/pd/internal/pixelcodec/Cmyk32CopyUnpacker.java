/*
 * Copies four-byte pixels unchanged into the image's byte buffer, using plain array copies in
 * place of the parent's block-walker path. A region covering the whole image is copied in one
 * call. A smaller region is copied row by row into its place within the wider image rows.
 * Per-pixel conversion still comes from the parent's readPixel.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelcodec;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.BitmapBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageSource;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.raster2.BlockWalker;

import java.awt.image.DataBufferByte;

public class Cmyk32CopyUnpacker extends Cmyk32Unpacker {
    public Cmyk32CopyUnpacker(BitmapImage image, ImageSource bitmap, BitmapBuffer decode) {
        super(image, bitmap, decode);
    }

    @Override
    protected void decodeRows() {
        byte[] input = getInputBytes();
        byte[] output = ((DataBufferByte) getDataBuffer()).getData();

        // Only a full-image region takes the single-copy branch, which copies input.length bytes
        // from offset 0.
        if (regionLeft != 0 || regionTop != 0 || regionWidth != getImage().getWidth() ||
                regionHeight != getImage().getHeight()) {
            int imageStride = getImage().getWidth() * 4;
            int rowLength = regionWidth * 4;

            // Example: an image 100 pixels wide and a region at (10, 2) give imageStride 400 and
            // dst = 40 + 800 = 840.
            int dst = regionLeft * 4 + regionTop * imageStride;
            int src = 0;

            for (int y = 0; y < regionHeight; y++, src += (rowLength + stride), dst += imageStride) {
                System.arraycopy(input, src, output, dst, rowLength);
            }
        } else {
            System.arraycopy(input, 0, output, 0, input.length);
        }
    }

    @Override
    protected BlockWalker.BlockCallback createBlockCallback() {
        // decodeRows is overridden here, so the block walker that would call this never runs.
        throw new InvalidOperationException2("This method must not be called!");
    }
}
