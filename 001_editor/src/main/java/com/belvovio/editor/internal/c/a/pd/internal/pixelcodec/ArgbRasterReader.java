/*
 * Copies 4-byte-per-pixel rows from the source image's byte buffer into the output array with no
 * per-pixel conversion; the block-callback route is not supported and throws.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelcodec;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.PixelColorSpace;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.raster2.BlockWalker.BlockCallback;

import java.awt.image.DataBufferByte;

/**
 * Encoder that allows to encode images in 32-bit pixel formats
 */
public class ArgbRasterReader extends ArgbEncoder {

    /**
     * Creates a new instance of the encoder.
     *
     * @param source           Source bitmap image
     * @param targetColorSpace Pixel color space
     */
    public ArgbRasterReader(final BitmapImage source, final PixelColorSpace targetColorSpace) {
        super(source, targetColorSpace);
    }

    //region Methods

    @Override
    protected void copyRows(final byte[] bytes) {
        // Assumes the image is backed by a DataBufferByte; any other buffer type makes this cast
        // fail.
        final byte[] buffer = ((DataBufferByte) getDataBuffer()).getData();

        if (offsetX == 0 && offsetY == 0 && regionWidth == getImage().getWidth()
                && regionHeight == getImage().getHeight())
        {
            // When the region covers the whole image, the backing array is copied in one call, and
            // this branch does not consult rowPadding.
            System.arraycopy(buffer, 0, bytes, 0, buffer.length);
        } else {
            final int rowOffset = getImage().getWidth() * 4;
            final int rowLength = regionWidth * 4;
            // Example: image width 100, offsetX 10 and offsetY 2 give rowOffset 400 and a start
            // position of 40 + 800 = 840.
            int sourcePos = offsetX * 4 + offsetY * rowOffset;
            int targetPos = 0;

            for (int y = 0; y < regionHeight; y++) {
                System.arraycopy(buffer, sourcePos, bytes, targetPos, rowLength);
                sourcePos += rowOffset;
                // Each output row is rowLength bytes followed by rowPadding bytes, which this loop
                // skips over.
                targetPos += rowPadding + rowLength;
            }
        }
    }

    @Override
    protected BlockCallback createWriterCallback() {
        throw new InvalidOperationException2("This method must not be called!");
    }

    //endregion
}
